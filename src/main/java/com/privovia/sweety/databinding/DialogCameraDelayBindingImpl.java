/*
 * Concrete subclass of DialogCameraDelayBinding; the constructor forwards its arguments, so
 * ivContent is looked up in the parent.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogCameraDelayBindingImpl extends DialogCameraDelayBinding {
  public DialogCameraDelayBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
