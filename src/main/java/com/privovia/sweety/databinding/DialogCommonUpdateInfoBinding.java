/*
 * Inflates layout dialog_common_update_info but caches no views, so callers reach its content only
 * through the root view.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_common_update_info (written in place of AGP's generated class). */
public abstract class DialogCommonUpdateInfoBinding extends LayoutBinding {

  protected DialogCommonUpdateInfoBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogCommonUpdateInfoBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToParent false returns a root attached nowhere, which the caller
    // must place itself.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_common_update_info, null, false);
  }
}
