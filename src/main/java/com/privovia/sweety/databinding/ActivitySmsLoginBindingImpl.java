/*
 * The concrete binding for activity_sms_login, which forwards the component and root unchanged to
 * its base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySmsLoginBindingImpl extends ActivitySmsLoginBinding {
  public ActivitySmsLoginBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
