/*
 * Concrete subclass of IncludeSplashLayoutLoadingBinding; its constructor adds nothing beyond
 * forwarding the component and root view.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class IncludeSplashLayoutLoadingBindingImpl extends IncludeSplashLayoutLoadingBinding {
  public IncludeSplashLayoutLoadingBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
