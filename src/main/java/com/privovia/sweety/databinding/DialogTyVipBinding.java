/*
 * Inflates layout dialog_ty_vip without a parent and keeps five views: a LinearLayout, two
 * TextViews, a cancel ImageView and a FrameLayout, all found by id once while the binding is
 * constructed.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_ty_vip (written in place of AGP's generated class). */
public abstract class DialogTyVipBinding extends LayoutBinding {
  public final android.widget.LinearLayout llTimeout;
  public final android.widget.TextView llHide;
  public final android.widget.ImageView ivCancel;
  public final android.widget.TextView tvSubmit;
  public final android.widget.FrameLayout flAd;

  protected DialogTyVipBinding(Object component, View root) {
    super(component, root);
    llTimeout = find(R.id.ll_timeout);
    // The view under ll_hide must be a TextView to match this field's type; a missing id just
    // leaves the field null.
    llHide = find(R.id.ll_hide);
    ivCancel = find(R.id.iv_cancel);
    tvSubmit = find(R.id.tv_submit);
    flAd = find(R.id.fl_ad);
  }

  public static DialogTyVipBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_ty_vip, null, false);
  }
}
