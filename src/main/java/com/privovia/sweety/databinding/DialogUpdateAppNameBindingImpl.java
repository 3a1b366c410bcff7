/*
 * Concrete subclass of DialogUpdateAppNameBinding; its constructor forwards the component and root
 * view and adds nothing.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogUpdateAppNameBindingImpl extends DialogUpdateAppNameBinding {
  public DialogUpdateAppNameBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
