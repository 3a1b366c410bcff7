/*
 * Concrete subclass of DialogPermissionExplainBinding; its constructor forwards the component and
 * root view and does nothing more.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogPermissionExplainBindingImpl extends DialogPermissionExplainBinding {
  public DialogPermissionExplainBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
