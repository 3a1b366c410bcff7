package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_vip (written in place of AGP's generated class). */
public abstract class DialogVipBinding extends LayoutBinding {

  protected DialogVipBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogVipBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_vip, null, false);
  }
}
