package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout fragment_demo (written in place of AGP's generated class). */
public abstract class FragmentDemoBinding extends LayoutBinding {

  protected FragmentDemoBinding(Object component, View root) {
    super(component, root);
  }

  public static FragmentDemoBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_demo, null, false);
  }
}
