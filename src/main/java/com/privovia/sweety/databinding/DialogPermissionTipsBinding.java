/*
 * Inflates layout dialog_permission_tips with no parent and keeps one description TextView, found
 * by id while the binding is constructed.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_permission_tips (written in place of AGP's generated class). */
public abstract class DialogPermissionTipsBinding extends LayoutBinding {
  public final android.widget.TextView tvDes;

  protected DialogPermissionTipsBinding(Object component, View root) {
    super(component, root);
    // Null when the layout lacks tv_des; if that view is not a TextView, the cast throws
    // ClassCastException here.
    tvDes = find(R.id.tv_des);
  }

  public static DialogPermissionTipsBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_permission_tips, null, false);
  }
}
