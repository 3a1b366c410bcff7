/*
 * Concrete subclass of ItemSettingsPwdBinding; the constructor just hands the component and root
 * view upward.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemSettingsPwdBindingImpl extends ItemSettingsPwdBinding {
  public ItemSettingsPwdBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
