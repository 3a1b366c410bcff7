/*
 * Concrete subclass of DialogPermissionTipsBinding; its constructor forwards its arguments, so
 * tvDes is looked up in the parent.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogPermissionTipsBindingImpl extends DialogPermissionTipsBinding {
  public DialogPermissionTipsBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
