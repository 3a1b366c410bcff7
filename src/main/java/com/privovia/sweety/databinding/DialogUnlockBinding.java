package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_unlock (written in place of AGP's generated class). */
public abstract class DialogUnlockBinding extends LayoutBinding {

  protected DialogUnlockBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogUnlockBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_unlock, null, false);
  }
}
