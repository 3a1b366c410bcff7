/*
 * Binds layout activity_about by resolving its title bar and two text views from the inflated
 * root. The static inflate method builds an instance whose root is not attached to any parent.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_about (written in place of AGP's generated class). */
public abstract class ActivityAboutBinding extends LayoutBinding {
  public final IncludeTitleBarBinding toolbar;
  public final android.widget.TextView tvAppName;
  public final android.widget.TextView tvVersion;

  protected ActivityAboutBinding(Object component, View root) {
    super(component, root);
    // Uses include rather than find because toolbar is a nested binding for an included layout,
    // not a single view.
    toolbar = include(R.id.toolbar);
    tvAppName = find(R.id.tvAppName);
    tvVersion = find(R.id.tvVersion);
  }

  public static ActivityAboutBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the root is built detached, and the caller must place it, for
    // example as content view.
    return DataBindingUtil.inflate(inflater, R.layout.activity_about, null, false);
  }
}
