/*
 * Concrete subclass of DialogNewVipBinding; its constructor just forwards arguments, so the three
 * view fields come from the parent.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogNewVipBindingImpl extends DialogNewVipBinding {
  public DialogNewVipBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
