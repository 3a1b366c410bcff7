/*
 * The concrete binding for activity_vip, which forwards the component and root unchanged to its
 * base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityVipBindingImpl extends ActivityVipBinding {
  public ActivityVipBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
