/*
 * Binding class whose constructor only hands the data-binding component and root view to
 * LayoutLoadingDialogBinding.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutLoadingDialogBindingImpl extends LayoutLoadingDialogBinding {
  public LayoutLoadingDialogBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
