/*
 * Turns inflated layout roots into generated binding objects, and resolves layout tags back to
 * resource ids, for the 49 layouts of this package. The work runs through two static tables that
 * must agree. INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a small local number that drives
 * the switch in getDataBinder. InnerLayoutIdLookup turns a root tag string back into an R.layout
 * id for getLayoutId. Layouts from other modules are not handled here; collectDependencies hands
 * the data binding runtime the mappers that cover them.
 */
package com.privovia.sweety;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privovia.sweety.databinding.ActivityAboutBindingImpl;
import com.privovia.sweety.databinding.ActivityAccountManagerBindingImpl;
import com.privovia.sweety.databinding.ActivityBindMobileBindingImpl;
import com.privovia.sweety.databinding.ActivityCheckMobileBindingImpl;
import com.privovia.sweety.databinding.ActivityFeedbackBindingImpl;
import com.privovia.sweety.databinding.ActivityGuideBindingImpl;
import com.privovia.sweety.databinding.ActivityLoginBindingImpl;
import com.privovia.sweety.databinding.ActivityMainBindingImpl;
import com.privovia.sweety.databinding.ActivityMainNewBindingImpl;
import com.privovia.sweety.databinding.ActivityPermissionGuideNewBindingImpl;
import com.privovia.sweety.databinding.ActivityPersonBindingImpl;
import com.privovia.sweety.databinding.ActivitySetBindingImpl;
import com.privovia.sweety.databinding.ActivitySetPasswordBindingImpl;
import com.privovia.sweety.databinding.ActivitySmsLoginBindingImpl;
import com.privovia.sweety.databinding.ActivitySplashBindingImpl;
import com.privovia.sweety.databinding.ActivityVipBindingImpl;
import com.privovia.sweety.databinding.ActivityWebviewBindingImpl;
import com.privovia.sweety.databinding.DialogAgreementStrictModeBindingImpl;
import com.privovia.sweety.databinding.DialogAvatarBindingImpl;
import com.privovia.sweety.databinding.DialogCameraDelayBindingImpl;
import com.privovia.sweety.databinding.DialogChooseDeviceBindingImpl;
import com.privovia.sweety.databinding.DialogCommonListBindingImpl;
import com.privovia.sweety.databinding.DialogCommonUpdateInfoBindingImpl;
import com.privovia.sweety.databinding.DialogDiscountExpiresBindingImpl;
import com.privovia.sweety.databinding.DialogNewVipBindingImpl;
import com.privovia.sweety.databinding.DialogNicknameBindingImpl;
import com.privovia.sweety.databinding.DialogOpenVipBindingImpl;
import com.privovia.sweety.databinding.DialogPermissionCallShowBindingImpl;
import com.privovia.sweety.databinding.DialogPermissionExplainBindingImpl;
import com.privovia.sweety.databinding.DialogPermissionTipsBindingImpl;
import com.privovia.sweety.databinding.DialogSexBindingImpl;
import com.privovia.sweety.databinding.DialogToSetOpenBindingImpl;
import com.privovia.sweety.databinding.DialogTyVipBindingImpl;
import com.privovia.sweety.databinding.DialogUnlockBindingImpl;
import com.privovia.sweety.databinding.DialogUpdateAppNameBindingImpl;
import com.privovia.sweety.databinding.DialogVipBindingImpl;
import com.privovia.sweety.databinding.DialogYinsiConfirmBindingImpl;
import com.privovia.sweety.databinding.DialogYinsiNewBindingImpl;
import com.privovia.sweety.databinding.FlowItemLayoutBindingImpl;
import com.privovia.sweety.databinding.FragmentDemoBindingImpl;
import com.privovia.sweety.databinding.FragmentMineBindingImpl;
import com.privovia.sweety.databinding.FragmentPreviewImageBindingImpl;
import com.privovia.sweety.databinding.IncludeSplashLayoutLoadingBindingImpl;
import com.privovia.sweety.databinding.IncludeTitleBarBindingImpl;
import com.privovia.sweety.databinding.ItemAgreementBindingImpl;
import com.privovia.sweety.databinding.ItemDeviceBindingImpl;
import com.privovia.sweety.databinding.ItemSettingsPwdBindingImpl;
import com.privovia.sweety.databinding.ItemVipBindingImpl;
import com.privovia.sweety.databinding.LayoutLoadingDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's layouts; each method answers only for the layouts registered in the
 * tables below and returns null, 0 or a null string for anything else.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 49 with no gaps or repeats; they must stay above zero
   * because the SparseIntArray lookup reports a missing key as 0, and getDataBinder treats 0 as
   * "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTMANAGER = 2;

  private static final int LAYOUT_ACTIVITYBINDMOBILE = 3;

  private static final int LAYOUT_ACTIVITYCHECKMOBILE = 4;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 5;

  private static final int LAYOUT_ACTIVITYGUIDE = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYMAINNEW = 9;

  private static final int LAYOUT_ACTIVITYPERMISSIONGUIDENEW = 10;

  private static final int LAYOUT_ACTIVITYPERSON = 11;

  private static final int LAYOUT_ACTIVITYSET = 12;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 13;

  private static final int LAYOUT_ACTIVITYSMSLOGIN = 14;

  private static final int LAYOUT_ACTIVITYSPLASH = 15;

  private static final int LAYOUT_ACTIVITYVIP = 16;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 17;

  /**
   * Dialog layouts continue the numbering straight after the activity layouts; a number's only
   * role is to pick a switch case, so its value carries no other meaning.
   */
  private static final int LAYOUT_DIALOGAGREEMENTSTRICTMODE = 18;

  private static final int LAYOUT_DIALOGAVATAR = 19;

  private static final int LAYOUT_DIALOGCAMERADELAY = 20;

  private static final int LAYOUT_DIALOGCHOOSEDEVICE = 21;

  private static final int LAYOUT_DIALOGCOMMONLIST = 22;

  private static final int LAYOUT_DIALOGCOMMONUPDATEINFO = 23;

  private static final int LAYOUT_DIALOGDISCOUNTEXPIRES = 24;

  private static final int LAYOUT_DIALOGNEWVIP = 25;

  private static final int LAYOUT_DIALOGNICKNAME = 26;

  private static final int LAYOUT_DIALOGOPENVIP = 27;

  private static final int LAYOUT_DIALOGPERMISSIONCALLSHOW = 28;

  private static final int LAYOUT_DIALOGPERMISSIONEXPLAIN = 29;

  private static final int LAYOUT_DIALOGPERMISSIONTIPS = 30;

  private static final int LAYOUT_DIALOGSEX = 31;

  private static final int LAYOUT_DIALOGTOSETOPEN = 32;

  private static final int LAYOUT_DIALOGTYVIP = 33;

  private static final int LAYOUT_DIALOGUNLOCK = 34;

  private static final int LAYOUT_DIALOGUPDATEAPPNAME = 35;

  private static final int LAYOUT_DIALOGVIP = 36;

  private static final int LAYOUT_DIALOGYINSICONFIRM = 37;

  private static final int LAYOUT_DIALOGYINSINEW = 38;

  /**
   * Item, fragment and include layouts take numbers 39 to 49; a new layout needs a fresh number
   * here, a put in the static block, a switch case and a tag entry in InnerLayoutIdLookup, or one
   * of the lookups will miss it.
   */
  private static final int LAYOUT_FLOWITEMLAYOUT = 39;

  private static final int LAYOUT_FRAGMENTDEMO = 40;

  private static final int LAYOUT_FRAGMENTMINE = 41;

  private static final int LAYOUT_FRAGMENTPREVIEWIMAGE = 42;

  private static final int LAYOUT_INCLUDESPLASHLAYOUTLOADING = 43;

  private static final int LAYOUT_INCLUDETITLEBAR = 44;

  private static final int LAYOUT_ITEMAGREEMENT = 45;

  private static final int LAYOUT_ITEMDEVICE = 46;

  private static final int LAYOUT_ITEMSETTINGSPWD = 47;

  private static final int LAYOUT_ITEMVIP = 48;

  /**
   * Highest local number; it equals the table capacity below and the count of tag entries in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_LAYOUTLOADINGDIALOG = 49;

  /**
   * Keyed by R.layout id and valued by the local number; sized for the 49 entries so the static
   * block fills it without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Filled once at class load, so every lookup in getDataBinder reads a complete table; each
    // R.layout id appears exactly once, and a second put for the same id would overwrite the first
    // mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_manager, LAYOUT_ACTIVITYACCOUNTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_mobile, LAYOUT_ACTIVITYBINDMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_mobile, LAYOUT_ACTIVITYCHECKMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_new, LAYOUT_ACTIVITYMAINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_guide_new, LAYOUT_ACTIVITYPERMISSIONGUIDENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person, LAYOUT_ACTIVITYPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set, LAYOUT_ACTIVITYSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms_login, LAYOUT_ACTIVITYSMSLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_agreement_strict_mode, LAYOUT_DIALOGAGREEMENTSTRICTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_avatar, LAYOUT_DIALOGAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_camera_delay, LAYOUT_DIALOGCAMERADELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_device, LAYOUT_DIALOGCHOOSEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_list, LAYOUT_DIALOGCOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_update_info, LAYOUT_DIALOGCOMMONUPDATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_discount_expires, LAYOUT_DIALOGDISCOUNTEXPIRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_vip, LAYOUT_DIALOGNEWVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nickname, LAYOUT_DIALOGNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_open_vip, LAYOUT_DIALOGOPENVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_call_show, LAYOUT_DIALOGPERMISSIONCALLSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_explain, LAYOUT_DIALOGPERMISSIONEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_tips, LAYOUT_DIALOGPERMISSIONTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sex, LAYOUT_DIALOGSEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_to_set_open, LAYOUT_DIALOGTOSETOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ty_vip, LAYOUT_DIALOGTYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unlock, LAYOUT_DIALOGUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update_app_name, LAYOUT_DIALOGUPDATEAPPNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip, LAYOUT_DIALOGVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_yinsi_confirm, LAYOUT_DIALOGYINSICONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_yinsi_new, LAYOUT_DIALOGYINSINEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flow_item_layout, LAYOUT_FLOWITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_demo, LAYOUT_FRAGMENTDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_image, LAYOUT_FRAGMENTPREVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_splash_layout_loading, LAYOUT_INCLUDESPLASHLAYOUTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_title_bar, LAYOUT_INCLUDETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agreement, LAYOUT_ITEMAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_pwd, LAYOUT_ITEMSETTINGSPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip, LAYOUT_ITEMVIP);
    // Last of the 49 registrations; a layout missing from this block gets 0 from the lookup and
    // getDataBinder returns null for it even when a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading_dialog, LAYOUT_LAYOUTLOADINGDIALOG);
  }

  /**
   * Lists the mappers of the modules this one depends on, so the binding runtime can also resolve
   * layouts that live outside this package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below; a new dependency module needs its own add
    // here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Fresh mapper instances are built on each call; the list holds no state of its own and is
    // owned by the caller.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.cstools.ali.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single-root layout. The layout id is first narrowed to a local
   * number, then the root view's tag is checked against the exact tag string for that layout
   * before the matching BindingImpl is built. Example: layoutId R.layout.activity_login gives 7; a
   * tag of "layout/activity_login_0" yields a new ActivityLoginBindingImpl, while
   * "layout/activity_main_0" throws IllegalArgumentException naming activity_login.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the id is absent, which is how layouts from other modules
    // are told apart from this module's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only this module's layouts reach the tag checks; any other id skips straight to the null
    // return at the end.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused both for the null check and for every string comparison
      // below.
      final Object tag = view.getTag();
      // A registered layout whose root carries no tag cannot be matched to a binding, so this
      // fails loudly instead of returning null and hiding the fault.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one fixed string; the switch has no default, so a local
      // number without a case would fall out of the switch and return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The string constant is the receiver of equals, so a tag that is not a String, such as
          // an Integer, simply fails the match and reaches the throw rather than causing a cast
          // error.
          if ("layout/activity_about_0".equals(tag)) {
            // The component is passed through unchanged so the binding can reach any binding
            // adapters it supplies.
            return new ActivityAboutBindingImpl(component, view);
          }
          // A known layout with the wrong tag is an error rather than a miss; the message names
          // the expected layout and prints the tag that was actually found.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTMANAGER: {
          if ("layout/activity_account_manager_0".equals(tag)) {
            return new ActivityAccountManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDMOBILE: {
          if ("layout/activity_bind_mobile_0".equals(tag)) {
            return new ActivityBindMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECKMOBILE: {
          if ("layout/activity_check_mobile_0".equals(tag)) {
            return new ActivityCheckMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Two main-screen layouts exist, activity_main and activity_main_new; each has its own tag
        // and binding class, and the two tags must not be swapped.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINNEW: {
          if ("layout/activity_main_new_0".equals(tag)) {
            return new ActivityMainNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSIONGUIDENEW: {
          if ("layout/activity_permission_guide_new_0".equals(tag)) {
            return new ActivityPermissionGuideNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission_guide_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSON: {
          if ("layout/activity_person_0".equals(tag)) {
            return new ActivityPersonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_person is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSET: {
          if ("layout/activity_set_0".equals(tag)) {
            return new ActivitySetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETPASSWORD: {
          if ("layout/activity_set_password_0".equals(tag)) {
            return new ActivitySetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMSLOGIN: {
          if ("layout/activity_sms_login_0".equals(tag)) {
            return new ActivitySmsLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sms_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIP: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        // From here on the cases cover dialog layouts; they follow the same rule of one exact tag
        // and one BindingImpl per layout.
        case  LAYOUT_DIALOGAGREEMENTSTRICTMODE: {
          if ("layout/dialog_agreement_strict_mode_0".equals(tag)) {
            return new DialogAgreementStrictModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_agreement_strict_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAVATAR: {
          if ("layout/dialog_avatar_0".equals(tag)) {
            return new DialogAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAMERADELAY: {
          if ("layout/dialog_camera_delay_0".equals(tag)) {
            return new DialogCameraDelayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_camera_delay is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOSEDEVICE: {
          if ("layout/dialog_choose_device_0".equals(tag)) {
            return new DialogChooseDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_device is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONLIST: {
          if ("layout/dialog_common_list_0".equals(tag)) {
            return new DialogCommonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONUPDATEINFO: {
          if ("layout/dialog_common_update_info_0".equals(tag)) {
            return new DialogCommonUpdateInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_update_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDISCOUNTEXPIRES: {
          if ("layout/dialog_discount_expires_0".equals(tag)) {
            return new DialogDiscountExpiresBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_discount_expires is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWVIP: {
          if ("layout/dialog_new_vip_0".equals(tag)) {
            return new DialogNewVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNICKNAME: {
          if ("layout/dialog_nickname_0".equals(tag)) {
            return new DialogNicknameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPENVIP: {
          if ("layout/dialog_open_vip_0".equals(tag)) {
            return new DialogOpenVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_open_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONCALLSHOW: {
          if ("layout/dialog_permission_call_show_0".equals(tag)) {
            return new DialogPermissionCallShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_call_show is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONEXPLAIN: {
          if ("layout/dialog_permission_explain_0".equals(tag)) {
            return new DialogPermissionExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONTIPS: {
          if ("layout/dialog_permission_tips_0".equals(tag)) {
            return new DialogPermissionTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSEX: {
          if ("layout/dialog_sex_0".equals(tag)) {
            return new DialogSexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sex is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTOSETOPEN: {
          if ("layout/dialog_to_set_open_0".equals(tag)) {
            return new DialogToSetOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_to_set_open is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTYVIP: {
          if ("layout/dialog_ty_vip_0".equals(tag)) {
            return new DialogTyVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ty_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUNLOCK: {
          if ("layout/dialog_unlock_0".equals(tag)) {
            return new DialogUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEAPPNAME: {
          if ("layout/dialog_update_app_name_0".equals(tag)) {
            return new DialogUpdateAppNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_app_name is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIP: {
          if ("layout/dialog_vip_0".equals(tag)) {
            return new DialogVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGYINSICONFIRM: {
          if ("layout/dialog_yinsi_confirm_0".equals(tag)) {
            return new DialogYinsiConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_yinsi_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGYINSINEW: {
          if ("layout/dialog_yinsi_new_0".equals(tag)) {
            return new DialogYinsiNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_yinsi_new is invalid. Received: " + tag);
        }
        // Item, fragment and include layouts work the same way; the tag strings also appear in
        // InnerLayoutIdLookup, and the two must match character for character.
        case  LAYOUT_FLOWITEMLAYOUT: {
          if ("layout/flow_item_layout_0".equals(tag)) {
            return new FlowItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flow_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEMO: {
          if ("layout/fragment_demo_0".equals(tag)) {
            return new FragmentDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWIMAGE: {
          if ("layout/fragment_preview_image_0".equals(tag)) {
            return new FragmentPreviewImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_image is invalid. Received: " + tag);
        }
        // Layouts meant to be included inside other layouts still get their own tag check here
        // when bound on their own root view.
        case  LAYOUT_INCLUDESPLASHLAYOUTLOADING: {
          if ("layout/include_splash_layout_loading_0".equals(tag)) {
            return new IncludeSplashLayoutLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_splash_layout_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETITLEBAR: {
          if ("layout/include_title_bar_0".equals(tag)) {
            return new IncludeTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAGREEMENT: {
          if ("layout/item_agreement_0".equals(tag)) {
            return new ItemAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICE: {
          if ("layout/item_device_0".equals(tag)) {
            return new ItemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSPWD: {
          if ("layout/item_settings_pwd_0".equals(tag)) {
            return new ItemSettingsPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIP: {
          if ("layout/item_vip_0".equals(tag)) {
            return new ItemVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip is invalid. Received: " + tag);
        }
        // Last case; adding a layout means a new case after this one with the same tag string used
        // in InnerLayoutIdLookup.
        case  LAYOUT_LAYOUTLOADINGDIALOG: {
          if ("layout/layout_loading_dialog_0".equals(tag)) {
            return new LayoutLoadingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id not registered in INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // this mapper cannot bind it.
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id. Example: "layout/item_vip_0" gives
   * R.layout.item_vip, which INTERNAL_LAYOUT_ID_LOOKUP in turn maps to local number 48.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag would be a legal HashMap key, but it is mapped to 0 here so callers always get 0
    // for "unknown".
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what first loads that nested class and runs its static
    // block, so the tag table is built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Tags outside this module, or written with a different suffix, are absent from the map and
    // come back as 0 rather than null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts whose root is a group of views. For a null or empty array it returns null;
   * for a registered layout it only requires the first view to carry a tag, and it returns null in
   * every other case, since none of the layouts here has a case in this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Guard runs before views[0] is read below, so an empty array cannot cause an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same narrowing as the single-view variant; ids from other modules give 0 and skip the tag
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are not read.
      final Object tag = views[0].getTag();
      // A registered layout whose first view has no tag fails the same way as in the single-view
      // variant.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, whether the layout is registered or not.
    return null;
  }

  /**
   * Maps a binding variable id to its name using InnerBrLookup; only id 0 is known here, and any
   * other id returns null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading sKeys loads InnerBrLookup on first use, so its table is filled before the lookup
    // runs.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder class for the variable-name table; keeping it nested means the table is built only when
   * convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry and is named "_all"; no other variable names are registered in this
      // module's table.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-layout table used by getLayoutId; its static block runs on first
   * access, not when the outer mapper loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 49 tags so filling it once does not make the map grow; keys are whole tag
     * strings, so lookups need an exact match.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

    static {
      // Each key is "layout/" plus the layout's resource name plus "_0", the same string
      // getDataBinder compares against; each value is the R.layout id that
      // INTERNAL_LAYOUT_ID_LOOKUP maps to a local number.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_account_manager_0", R.layout.activity_account_manager);
      sKeys.put("layout/activity_bind_mobile_0", R.layout.activity_bind_mobile);
      sKeys.put("layout/activity_check_mobile_0", R.layout.activity_check_mobile);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_new_0", R.layout.activity_main_new);
      sKeys.put("layout/activity_permission_guide_new_0", R.layout.activity_permission_guide_new);
      sKeys.put("layout/activity_person_0", R.layout.activity_person);
      sKeys.put("layout/activity_set_0", R.layout.activity_set);
      sKeys.put("layout/activity_set_password_0", R.layout.activity_set_password);
      sKeys.put("layout/activity_sms_login_0", R.layout.activity_sms_login);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/dialog_agreement_strict_mode_0", R.layout.dialog_agreement_strict_mode);
      sKeys.put("layout/dialog_avatar_0", R.layout.dialog_avatar);
      sKeys.put("layout/dialog_camera_delay_0", R.layout.dialog_camera_delay);
      sKeys.put("layout/dialog_choose_device_0", R.layout.dialog_choose_device);
      sKeys.put("layout/dialog_common_list_0", R.layout.dialog_common_list);
      sKeys.put("layout/dialog_common_update_info_0", R.layout.dialog_common_update_info);
      sKeys.put("layout/dialog_discount_expires_0", R.layout.dialog_discount_expires);
      sKeys.put("layout/dialog_new_vip_0", R.layout.dialog_new_vip);
      sKeys.put("layout/dialog_nickname_0", R.layout.dialog_nickname);
      sKeys.put("layout/dialog_open_vip_0", R.layout.dialog_open_vip);
      sKeys.put("layout/dialog_permission_call_show_0", R.layout.dialog_permission_call_show);
      sKeys.put("layout/dialog_permission_explain_0", R.layout.dialog_permission_explain);
      sKeys.put("layout/dialog_permission_tips_0", R.layout.dialog_permission_tips);
      sKeys.put("layout/dialog_sex_0", R.layout.dialog_sex);
      sKeys.put("layout/dialog_to_set_open_0", R.layout.dialog_to_set_open);
      sKeys.put("layout/dialog_ty_vip_0", R.layout.dialog_ty_vip);
      sKeys.put("layout/dialog_unlock_0", R.layout.dialog_unlock);
      sKeys.put("layout/dialog_update_app_name_0", R.layout.dialog_update_app_name);
      sKeys.put("layout/dialog_vip_0", R.layout.dialog_vip);
      sKeys.put("layout/dialog_yinsi_confirm_0", R.layout.dialog_yinsi_confirm);
      sKeys.put("layout/dialog_yinsi_new_0", R.layout.dialog_yinsi_new);
      sKeys.put("layout/flow_item_layout_0", R.layout.flow_item_layout);
      sKeys.put("layout/fragment_demo_0", R.layout.fragment_demo);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_preview_image_0", R.layout.fragment_preview_image);
      sKeys.put("layout/include_splash_layout_loading_0", R.layout.include_splash_layout_loading);
      sKeys.put("layout/include_title_bar_0", R.layout.include_title_bar);
      sKeys.put("layout/item_agreement_0", R.layout.item_agreement);
      sKeys.put("layout/item_device_0", R.layout.item_device);
      sKeys.put("layout/item_settings_pwd_0", R.layout.item_settings_pwd);
      sKeys.put("layout/item_vip_0", R.layout.item_vip);
      // Final entry; this table and INTERNAL_LAYOUT_ID_LOOKUP must list the same 49 layouts so
      // that a tag found here always leads to a switch case in getDataBinder.
      sKeys.put("layout/layout_loading_dialog_0", R.layout.layout_loading_dialog);
    }
  }
}
