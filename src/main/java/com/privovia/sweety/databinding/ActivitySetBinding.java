/*
 * Binds layout activity_set: a title bar, a profile header with avatar, nickname and VIP views,
 * three checkbox toggles, rows for about, feedback, service agreement, privacy policy and contact,
 * and an ad frame. The constructor fills each final field once from the root stored by the base
 * constructor. The static inflate method yields a detached instance for the caller to attach.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_set (written in place of AGP's generated class). */
public abstract class ActivitySetBinding extends LayoutBinding {
  public final IncludeTitleBarBinding toolbar;
  public final android.widget.ImageView ivAvatar;
  public final android.widget.TextView tvNickname;
  /**
   * Two separate VIP images, icon and label, let code show or hide each one independently.
   */
  public final android.widget.ImageView ivVipIcon;
  public final android.widget.ImageView ivVipLabel;
  public final android.widget.TextView tvVipDesc;
  public final android.widget.TextView tvOpenVip;
  /**
   * Three CheckBoxes whose checked state lives only in the views; nothing here saves or restores
   * it, so the screen's code has to set them from stored settings.
   */
  public final android.widget.CheckBox cbVibration;
  public final android.widget.CheckBox cbAutoUpdate;
  public final android.widget.CheckBox cbPush;
  public final android.widget.LinearLayout llAbout;
  public final android.widget.LinearLayout llFeedback;
  public final android.widget.LinearLayout llServiceAgreement;
  public final android.widget.LinearLayout llPrivacyPolicy;
  /**
   * llContact is the clickable row, and tvContact is the text inside it, resolved separately so
   * the shown contact can be changed without touching the row.
   */
  public final android.widget.LinearLayout llContact;
  public final android.widget.TextView tvContact;
  /**
   * An empty FrameLayout into which other code can add views at runtime.
   */
  public final android.widget.FrameLayout flAd;

  protected ActivitySetBinding(Object component, View root) {
    super(component, root);
    // Resolves the included title bar as a nested binding.
    toolbar = include(R.id.toolbar);
    ivAvatar = find(R.id.ivAvatar);
    tvNickname = find(R.id.tvNickname);
    ivVipIcon = find(R.id.ivVipIcon);
    ivVipLabel = find(R.id.ivVipLabel);
    tvVipDesc = find(R.id.tvVipDesc);
    tvOpenVip = find(R.id.tvOpenVip);
    cbVibration = find(R.id.cbVibration);
    cbAutoUpdate = find(R.id.cbAutoUpdate);
    cbPush = find(R.id.cbPush);
    llAbout = find(R.id.llAbout);
    llFeedback = find(R.id.llFeedback);
    llServiceAgreement = find(R.id.llServiceAgreement);
    llPrivacyPolicy = find(R.id.llPrivacyPolicy);
    llContact = find(R.id.llContact);
    tvContact = find(R.id.tvContact);
    flAd = find(R.id.flAd);
  }

  public static ActivitySetBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_set, null, false);
  }
}
