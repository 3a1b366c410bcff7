/*
 * The concrete binding for activity_guide, which forwards the component and root unchanged to its
 * base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityGuideBindingImpl extends ActivityGuideBinding {
  public ActivityGuideBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
