/*
 * Concrete subclass of DialogUnlockBinding whose constructor just passes the component and root
 * view upward.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogUnlockBindingImpl extends DialogUnlockBinding {
  public DialogUnlockBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
