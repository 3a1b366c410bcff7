/*
 * Binds layout activity_person: a title bar, a header with avatar, nickname and VIP text views,
 * clickable rows for account, about, feedback, service and privacy, a content container and an ad
 * frame. The constructor assigns each final field once from the root given to the base, so any id
 * renamed in the layout must be renamed here too. The static inflate method returns a detached
 * instance.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_person (written in place of AGP's generated class). */
public abstract class ActivityPersonBinding extends LayoutBinding {
  public final IncludeTitleBarBinding toolbar;
  public final android.widget.LinearLayout headerLayout;
  public final android.widget.ImageView avatarImage;
  public final android.widget.TextView tvNickName;
  /**
   * tvVip, tvForeverVip, tvCommonVip and tvVipTime are separate text views, so the screen's code
   * chooses which to show or fill; this binding sets none of them.
   */
  public final android.widget.TextView tvVip;
  public final android.widget.TextView tvForeverVip;
  public final android.widget.TextView tvCommonVip;
  public final android.widget.TextView tvVipTime;
  /**
   * The rows are RelativeLayouts, so click listeners are set on the whole row rather than on its
   * inner text.
   */
  public final android.widget.RelativeLayout rlAccount;
  public final android.widget.RelativeLayout rlAbout;
  public final android.widget.RelativeLayout rlFeedback;
  public final android.widget.RelativeLayout rlService;
  public final android.widget.RelativeLayout rlPrivacy;
  public final android.widget.LinearLayout contentLayout;
  /**
   * A FrameLayout used as an empty container, into which other code can add child views at
   * runtime.
   */
  public final android.widget.FrameLayout flAd;

  protected ActivityPersonBinding(Object component, View root) {
    super(component, root);
    // Resolves the included title bar as its own nested binding, not as a plain view.
    toolbar = include(R.id.toolbar);
    headerLayout = find(R.id.headerLayout);
    avatarImage = find(R.id.avatarImage);
    tvNickName = find(R.id.tvNickName);
    tvVip = find(R.id.tvVip);
    tvForeverVip = find(R.id.tvForeverVip);
    tvCommonVip = find(R.id.tvCommonVip);
    tvVipTime = find(R.id.tvVipTime);
    rlAccount = find(R.id.rlAccount);
    rlAbout = find(R.id.rlAbout);
    rlFeedback = find(R.id.rlFeedback);
    rlService = find(R.id.rlService);
    rlPrivacy = find(R.id.rlPrivacy);
    contentLayout = find(R.id.contentLayout);
    flAd = find(R.id.flAd);
  }

  public static ActivityPersonBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_person, null, false);
  }
}
