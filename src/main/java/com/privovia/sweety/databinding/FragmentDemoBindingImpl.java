/*
 * Concrete subclass of FragmentDemoBinding; the constructor forwards the component and root view
 * and adds nothing.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentDemoBindingImpl extends FragmentDemoBinding {
  public FragmentDemoBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
