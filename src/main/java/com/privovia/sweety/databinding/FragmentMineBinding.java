package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout fragment_mine (written in place of AGP's generated class). */
public abstract class FragmentMineBinding extends LayoutBinding {

  protected FragmentMineBinding(Object component, View root) {
    super(component, root);
  }

  public static FragmentMineBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_mine, null, false);
  }
}
