/*
 * Inflates layout dialog_permission_call_show and caches no child views, leaving callers to work
 * through the root view.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_permission_call_show (written in place of AGP's generated class). */
public abstract class DialogPermissionCallShowBinding extends LayoutBinding {

  protected DialogPermissionCallShowBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogPermissionCallShowBinding inflate(LayoutInflater inflater) {
    // The root comes back detached because no parent is passed and attachToParent is false; the
    // caller attaches it.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_permission_call_show, null, false);
  }
}
