/*
 * Concrete subclass of DialogYinsiNewBinding; its constructor forwards arguments, so the seven
 * view fields are set upstream.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogYinsiNewBindingImpl extends DialogYinsiNewBinding {
  public DialogYinsiNewBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
