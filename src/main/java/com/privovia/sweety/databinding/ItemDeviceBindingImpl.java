/*
 * Concrete subclass of ItemDeviceBinding; its constructor forwards arguments, so the three view
 * fields are set upstream.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemDeviceBindingImpl extends ItemDeviceBinding {
  public ItemDeviceBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
