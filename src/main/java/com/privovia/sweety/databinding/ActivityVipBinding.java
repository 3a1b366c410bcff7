/*
 * Binds layout activity_vip: a title bar plus its own back icon, three card containers, a renew
 * row with on and off switch images, a pay text view, a checked text view and a member link. The
 * constructor resolves each final field once from the root stored by the base constructor, and
 * inflate returns a detached instance.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_vip (written in place of AGP's generated class). */
public abstract class ActivityVipBinding extends LayoutBinding {
  public final IncludeTitleBarBinding toolbar;
  public final android.widget.ImageView ivBack;
  /**
   * The cards are ShapeConstraintLayouts from com.allen.library; that class must resolve at
   * inflation, and code selecting a card works on these containers.
   */
  public final com.allen.library.shape.ShapeConstraintLayout llCardOne;
  public final com.allen.library.shape.ShapeConstraintLayout llCardTwo;
  public final com.allen.library.shape.ShapeConstraintLayout llCardThree;
  public final android.widget.LinearLayout layoutRenew;
  /**
   * The on and off images are separate views around the switchRenew container, so the screen's
   * code shows one and hides the other to reflect the state.
   */
  public final android.widget.ImageView ivRenewSwitchOn;
  public final android.widget.LinearLayout switchRenew;
  public final android.widget.ImageView ivRenewSwitchOff;
  public final android.widget.TextView tvPay;
  /**
   * This is a CheckedTextView, not a CheckBox, so its checked state changes only when code calls
   * setChecked or toggle.
   */
  public final android.widget.CheckedTextView checkBox;
  public final android.widget.TextView tvMemberLink;

  protected ActivityVipBinding(Object component, View root) {
    super(component, root);
    // The included title bar is resolved as a nested binding, separate from ivBack found below.
    toolbar = include(R.id.toolbar);
    ivBack = find(R.id.ivBack);
    llCardOne = find(R.id.llCardOne);
    llCardTwo = find(R.id.llCardTwo);
    llCardThree = find(R.id.llCardThree);
    layoutRenew = find(R.id.layoutRenew);
    ivRenewSwitchOn = find(R.id.ivRenewSwitchOn);
    switchRenew = find(R.id.switchRenew);
    ivRenewSwitchOff = find(R.id.ivRenewSwitchOff);
    tvPay = find(R.id.tvPay);
    checkBox = find(R.id.checkBox);
    tvMemberLink = find(R.id.tvMemberLink);
  }

  public static ActivityVipBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_vip, null, false);
  }
}
