/*
 * Inflates layout dialog_discount_expires and exposes only its root view, since no child views are
 * cached as fields.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_discount_expires (written in place of AGP's generated class). */
public abstract class DialogDiscountExpiresBinding extends LayoutBinding {

  protected DialogDiscountExpiresBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogDiscountExpiresBinding inflate(LayoutInflater inflater) {
    // With no parent given, the returned root is detached and its layout_ attributes are not yet
    // applied as LayoutParams.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_discount_expires, null, false);
  }
}
