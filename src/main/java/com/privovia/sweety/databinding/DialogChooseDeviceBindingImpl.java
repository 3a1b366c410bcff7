/*
 * Concrete subclass of DialogChooseDeviceBinding; it only forwards its arguments, so the four view
 * fields are filled upstream.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogChooseDeviceBindingImpl extends DialogChooseDeviceBinding {
  public DialogChooseDeviceBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
