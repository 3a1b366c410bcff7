/*
 * Concrete subclass of DialogNicknameBinding whose constructor only passes the component and root
 * view upward.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogNicknameBindingImpl extends DialogNicknameBinding {
  public DialogNicknameBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
