/*
 * Concrete subclass of DialogSexBinding whose constructor only hands the component and root
 * upward.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogSexBindingImpl extends DialogSexBinding {
  public DialogSexBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
