package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_sex (written in place of AGP's generated class). */
public abstract class DialogSexBinding extends LayoutBinding {

  protected DialogSexBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogSexBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_sex, null, false);
  }
}
