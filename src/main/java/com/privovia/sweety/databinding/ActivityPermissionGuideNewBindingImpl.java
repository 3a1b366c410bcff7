/*
 * The concrete binding for activity_permission_guide_new, which passes the component and root
 * unchanged to the abstract base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPermissionGuideNewBindingImpl extends ActivityPermissionGuideNewBinding {
  public ActivityPermissionGuideNewBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
