/*
 * Concrete subclass of DialogVipBinding; the constructor only hands the component and root upward.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogVipBindingImpl extends DialogVipBinding {
  public DialogVipBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
