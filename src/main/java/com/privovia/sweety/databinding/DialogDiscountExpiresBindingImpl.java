/*
 * Concrete subclass of DialogDiscountExpiresBinding; the constructor forwards the component and
 * root view without doing anything else.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogDiscountExpiresBindingImpl extends DialogDiscountExpiresBinding {
  public DialogDiscountExpiresBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
