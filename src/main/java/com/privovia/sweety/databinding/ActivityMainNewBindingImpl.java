/*
 * The concrete binding for activity_main_new, which forwards the component and root unchanged to
 * its base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMainNewBindingImpl extends ActivityMainNewBinding {
  public ActivityMainNewBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
