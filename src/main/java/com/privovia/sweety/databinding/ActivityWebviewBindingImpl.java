/*
 * The concrete binding for activity_webview, which forwards the component and root unchanged to
 * its base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {
  public ActivityWebviewBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
