/*
 * Concrete subclass of DialogCommonListBinding whose constructor just passes the component and
 * root view upward.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogCommonListBindingImpl extends DialogCommonListBinding {
  public DialogCommonListBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
