/*
 * The concrete binding for activity_account_manager, which forwards the component and root to the
 * abstract base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityAccountManagerBindingImpl extends ActivityAccountManagerBinding {
  public ActivityAccountManagerBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
