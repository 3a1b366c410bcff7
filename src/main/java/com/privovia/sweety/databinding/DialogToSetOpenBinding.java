/*
 * Inflates layout dialog_to_set_open detached and keeps a dismiss ImageView plus description and
 * confirm TextViews, each looked up by id in the constructor.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_to_set_open (written in place of AGP's generated class). */
public abstract class DialogToSetOpenBinding extends LayoutBinding {
  public final android.widget.ImageView ivDismiss;
  public final android.widget.TextView tvDes;
  public final android.widget.TextView tvSure;

  protected DialogToSetOpenBinding(Object component, View root) {
    super(component, root);
    // Each find casts to the field's declared type, so a view of another class under one of these
    // ids aborts construction with ClassCastException.
    ivDismiss = find(R.id.iv_dismiss);
    tvDes = find(R.id.tv_des);
    tvSure = find(R.id.tv_sure);
  }

  public static DialogToSetOpenBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_to_set_open, null, false);
  }
}
