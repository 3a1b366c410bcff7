/*
 * The concrete subclass of the abstract binding, which passes the component and root unchanged to
 * its base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {
  public ActivityAboutBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
