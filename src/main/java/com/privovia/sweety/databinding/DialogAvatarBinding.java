package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_avatar (written in place of AGP's generated class). */
public abstract class DialogAvatarBinding extends LayoutBinding {

  protected DialogAvatarBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogAvatarBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_avatar, null, false);
  }
}
