/*
 * The concrete binding for activity_bind_mobile, which forwards the component and root unchanged
 * to its base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityBindMobileBindingImpl extends ActivityBindMobileBinding {
  public ActivityBindMobileBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
