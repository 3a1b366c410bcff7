/*
 * The concrete binding for activity_person, which forwards the component and root unchanged to its
 * base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPersonBindingImpl extends ActivityPersonBinding {
  public ActivityPersonBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
