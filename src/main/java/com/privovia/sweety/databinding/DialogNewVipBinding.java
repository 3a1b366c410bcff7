/*
 * Inflates layout dialog_new_vip without a parent and keeps a cancel ImageView plus title and
 * submit TextViews, each found by id in the constructor.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_new_vip (written in place of AGP's generated class). */
public abstract class DialogNewVipBinding extends LayoutBinding {
  public final android.widget.ImageView ivCancel;
  public final android.widget.TextView tvTitle;
  public final android.widget.TextView tvSubmit;

  protected DialogNewVipBinding(Object component, View root) {
    super(component, root);
    // Lookups rely on the root that super has just stored; an id missing from the layout leaves
    // its field null.
    ivCancel = find(R.id.iv_cancel);
    tvTitle = find(R.id.tv_title);
    tvSubmit = find(R.id.tv_submit);
  }

  public static DialogNewVipBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_new_vip, null, false);
  }
}
