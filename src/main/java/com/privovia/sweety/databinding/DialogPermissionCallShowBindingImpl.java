/*
 * Concrete subclass of DialogPermissionCallShowBinding; its constructor adds nothing beyond
 * forwarding the component and root view.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogPermissionCallShowBindingImpl extends DialogPermissionCallShowBinding {
  public DialogPermissionCallShowBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
