/*
 * Concrete subclass of DialogToSetOpenBinding; its constructor just forwards arguments, so the
 * three view fields are filled upstream.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogToSetOpenBindingImpl extends DialogToSetOpenBinding {
  public DialogToSetOpenBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
