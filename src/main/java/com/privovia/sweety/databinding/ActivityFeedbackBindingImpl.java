/*
 * The concrete binding for activity_feedback, which forwards the component and root unchanged to
 * its base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {
  public ActivityFeedbackBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
