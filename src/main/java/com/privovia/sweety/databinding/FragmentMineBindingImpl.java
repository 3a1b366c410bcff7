/*
 * Concrete subclass of FragmentMineBinding; its constructor just hands the component and root view
 * upward.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentMineBindingImpl extends FragmentMineBinding {
  public FragmentMineBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
