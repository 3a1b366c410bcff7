package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_nickname (written in place of AGP's generated class). */
public abstract class DialogNicknameBinding extends LayoutBinding {

  protected DialogNicknameBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogNicknameBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_nickname, null, false);
  }
}
