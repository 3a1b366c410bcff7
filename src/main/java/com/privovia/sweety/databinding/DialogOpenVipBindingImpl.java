/*
 * Concrete subclass of DialogOpenVipBinding; the constructor forwards the component and root view
 * and adds nothing.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogOpenVipBindingImpl extends DialogOpenVipBinding {
  public DialogOpenVipBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
