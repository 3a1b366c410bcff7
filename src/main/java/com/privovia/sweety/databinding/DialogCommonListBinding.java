package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_common_list (written in place of AGP's generated class). */
public abstract class DialogCommonListBinding extends LayoutBinding {

  protected DialogCommonListBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogCommonListBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_common_list, null, false);
  }
}
