/*
 * The concrete binding for activity_login, which forwards the component and root unchanged to its
 * base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {
  public ActivityLoginBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
