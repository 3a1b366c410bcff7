/*
 * The concrete binding for activity_set_password, which forwards the component and root unchanged
 * to its base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySetPasswordBindingImpl extends ActivitySetPasswordBinding {
  public ActivitySetPasswordBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
