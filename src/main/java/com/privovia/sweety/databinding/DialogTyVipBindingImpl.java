/*
 * Concrete subclass of DialogTyVipBinding; it only forwards its arguments, so the five view fields
 * are set upstream.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogTyVipBindingImpl extends DialogTyVipBinding {
  public DialogTyVipBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
