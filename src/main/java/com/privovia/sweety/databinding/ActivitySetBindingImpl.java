/*
 * The concrete binding for activity_set, which forwards the component and root unchanged to its
 * base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySetBindingImpl extends ActivitySetBinding {
  public ActivitySetBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
