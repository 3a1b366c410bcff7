/*
 * Inflates layout include_title_bar detached and keeps a status-bar View, a FrameLayout, a back
 * ImageView and a title TextView, each found by id in the constructor; LayoutBinding.include can
 * instead bind it onto an already inflated view.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout include_title_bar (written in place of AGP's generated class). */
public abstract class IncludeTitleBarBinding extends LayoutBinding {
  public final android.view.View vStatusBar;
  public final android.widget.FrameLayout clTitleBar;
  public final android.widget.ImageView ivBack;
  public final android.widget.TextView tvTitle;

  protected IncludeTitleBarBinding(Object component, View root) {
    super(component, root);
    vStatusBar = find(R.id.v_status_bar);
    // This id is camel case, unlike its siblings, so it must match the layout exactly or
    // clTitleBar stays null.
    clTitleBar = find(R.id.clTitleBar);
    ivBack = find(R.id.iv_back);
    tvTitle = find(R.id.tv_title);
  }

  public static IncludeTitleBarBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.include_title_bar, null, false);
  }
}
