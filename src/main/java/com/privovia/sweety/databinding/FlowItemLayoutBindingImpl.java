/*
 * Concrete subclass of FlowItemLayoutBinding whose constructor only passes the component and root
 * view upward.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FlowItemLayoutBindingImpl extends FlowItemLayoutBinding {
  public FlowItemLayoutBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
