package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout item_agreement (written in place of AGP's generated class). */
public abstract class ItemAgreementBinding extends LayoutBinding {

  protected ItemAgreementBinding(Object component, View root) {
    super(component, root);
  }

  public static ItemAgreementBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_agreement, null, false);
  }
}
