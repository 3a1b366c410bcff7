/*
 * Inflates layout dialog_permission_explain without caching any views, so only the root view is
 * reachable from this binding.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_permission_explain (written in place of AGP's generated class). */
public abstract class DialogPermissionExplainBinding extends LayoutBinding {

  protected DialogPermissionExplainBinding(Object component, View root) {
    super(component, root);
  }

  public static DialogPermissionExplainBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root is returned unattached and its layout_ attributes wait
    // until it is added somewhere.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_permission_explain, null, false);
  }
}
