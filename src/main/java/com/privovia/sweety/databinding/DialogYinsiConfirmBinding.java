/*
 * Inflates layout dialog_yinsi_confirm and exposes only its root, since no child views are cached
 * as fields.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_yinsi_confirm (written in place of AGP's generated class). */
public abstract class DialogYinsiConfirmBinding extends LayoutBinding {

  protected DialogYinsiConfirmBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogYinsiConfirmBinding inflate(LayoutInflater inflater) {
    // With a null parent the root is returned unattached and its layout_ attributes are not yet
    // applied as LayoutParams.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_yinsi_confirm, null, false);
  }
}
