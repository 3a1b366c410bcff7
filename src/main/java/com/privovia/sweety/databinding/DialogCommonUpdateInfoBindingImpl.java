/*
 * Concrete subclass of DialogCommonUpdateInfoBinding; its constructor adds nothing beyond
 * forwarding the component and root view.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogCommonUpdateInfoBindingImpl extends DialogCommonUpdateInfoBinding {
  public DialogCommonUpdateInfoBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
