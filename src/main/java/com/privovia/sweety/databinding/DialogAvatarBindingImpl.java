/*
 * Concrete subclass of DialogAvatarBinding; its constructor only hands the component and inflated
 * root upward.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogAvatarBindingImpl extends DialogAvatarBinding {
  public DialogAvatarBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
