/*
 * Concrete subclass of DialogYinsiConfirmBinding; its constructor forwards the component and root
 * view and does nothing else.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogYinsiConfirmBindingImpl extends DialogYinsiConfirmBinding {
  public DialogYinsiConfirmBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
