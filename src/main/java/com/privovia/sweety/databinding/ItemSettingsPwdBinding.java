package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout item_settings_pwd (written in place of AGP's generated class). */
public abstract class ItemSettingsPwdBinding extends LayoutBinding {

  protected ItemSettingsPwdBinding(Object component, View root) {
    super(component, root);
  }

  public static ItemSettingsPwdBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_settings_pwd, null, false);
  }
}
