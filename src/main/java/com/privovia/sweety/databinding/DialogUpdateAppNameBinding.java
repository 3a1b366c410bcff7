/*
 * Inflates layout dialog_update_app_name and caches no child views, so callers reach its content
 * through the root view.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_update_app_name (written in place of AGP's generated class). */
public abstract class DialogUpdateAppNameBinding extends LayoutBinding {

  protected DialogUpdateAppNameBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogUpdateAppNameBinding inflate(LayoutInflater inflater) {
    // Passing no parent and false returns the root detached, for the caller to attach or show in a
    // dialog.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_update_app_name, null, false);
  }
}
