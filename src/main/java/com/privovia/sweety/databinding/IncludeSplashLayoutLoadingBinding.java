/*
 * Inflates layout include_splash_layout_loading without caching any views, leaving callers to work
 * through the returned root view.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout include_splash_layout_loading (written in place of AGP's generated class). */
public abstract class IncludeSplashLayoutLoadingBinding extends LayoutBinding {

  protected IncludeSplashLayoutLoadingBinding(Object component, View root) {
    super(component, root);
  }

  public static IncludeSplashLayoutLoadingBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToParent false yields a standalone root; the caller decides where
    // it is attached.
    return DataBindingUtil.inflate(inflater, R.layout.include_splash_layout_loading, null, false);
  }
}
