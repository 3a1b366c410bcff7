/*
 * Binds layout activity_account_manager by resolving a title bar and the account, password, logout
 * and unregister views from the inflated root. The fields are final, so the constructor is the
 * only place each view is looked up.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_account_manager (written in place of AGP's generated class). */
public abstract class ActivityAccountManagerBinding extends LayoutBinding {
  public final IncludeTitleBarBinding toolbar;
  public final android.widget.TextView tvAccount;
  /**
   * This is a LinearLayout row rather than a text view, so a click listener set here covers the
   * whole row.
   */
  public final android.widget.LinearLayout llSetPassword;
  public final android.widget.TextView tvLogout;
  public final android.widget.TextView tvUnregister;

  protected ActivityAccountManagerBinding(Object component, View root) {
    super(component, root);
    // Resolves the included title bar as its own nested binding, not as a plain view.
    toolbar = include(R.id.toolbar);
    tvAccount = find(R.id.tvAccount);
    llSetPassword = find(R.id.llSetPassword);
    tvLogout = find(R.id.tvLogout);
    tvUnregister = find(R.id.tvUnregister);
  }

  public static ActivityAccountManagerBinding inflate(LayoutInflater inflater) {
    // Returns a detached root because the parent is null; the layout_* attributes on the root
    // element are not applied until it is attached.
    return DataBindingUtil.inflate(inflater, R.layout.activity_account_manager, null, false);
  }
}
