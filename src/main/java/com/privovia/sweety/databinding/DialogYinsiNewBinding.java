/*
 * Inflates layout dialog_yinsi_new with no parent and keeps seven views by id: two title
 * TextViews, an agreement description, a SmoothCheckBox, two more TextViews and a FrameLayout, all
 * looked up once in the constructor.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_yinsi_new (written in place of AGP's generated class). */
public abstract class DialogYinsiNewBinding extends LayoutBinding {
  public final android.widget.TextView tvTitle;
  public final android.widget.TextView tvAgreeDec;
  public final cn.refactor.library.SmoothCheckBox ckAgree;
  public final android.widget.TextView cgAgree;
  public final android.widget.TextView btnAgree;
  public final android.widget.TextView tvTitle2;
  public final android.widget.FrameLayout flSplash;

  protected DialogYinsiNewBinding(Object component, View root) {
    super(component, root);
    tvTitle = find(R.id.tv_title);
    tvAgreeDec = find(R.id.tv_agree_dec);
    // ckAgree's type comes from a third-party checkbox library, so the view under ck_agree must be
    // of that class or this cast throws ClassCastException.
    ckAgree = find(R.id.ck_agree);
    cgAgree = find(R.id.cg_agree);
    btnAgree = find(R.id.btn_agree);
    tvTitle2 = find(R.id.tv_title2);
    flSplash = find(R.id.fl_splash);
  }

  public static DialogYinsiNewBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_yinsi_new, null, false);
  }
}
