/*
 * Inflates layout layout_loading_dialog and caches no child views, so the returned root is the
 * only handle callers get.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout layout_loading_dialog (written in place of AGP's generated class). */
public abstract class LayoutLoadingDialogBinding extends LayoutBinding {

  protected LayoutLoadingDialogBinding(Object component, View root) {
    super(component, root);
  }

  public static LayoutLoadingDialogBinding inflate(LayoutInflater inflater) {
    // No parent is given and attachToParent is false, so the root is returned unattached for the
    // caller to place.
    return DataBindingUtil.inflate(inflater, R.layout.layout_loading_dialog, null, false);
  }
}
