/*
 * The concrete binding for activity_check_mobile, which forwards the component and root unchanged
 * to its base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCheckMobileBindingImpl extends ActivityCheckMobileBinding {
  public ActivityCheckMobileBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
