/*
 * Binds layout activity_main_new, a camera screen with a MagicCameraView, a permission prompt, a
 * top menu with timer and flash menus, zoom and Bhd seek bars, and a bottom bar with thumbnail,
 * shutter and camera switch. The constructor fills each final field from the root once the base
 * constructor has stored it. Its ids mix snake_case and camelCase, so each find call must match
 * the layout's id exactly.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_main_new (written in place of AGP's generated class). */
public abstract class ActivityMainNewBinding extends LayoutBinding {
  /**
   * This view type comes from the com.zero.magicshow library and must resolve for the layout to
   * inflate.
   */
  public final com.zero.magicshow.core.widget.MagicCameraView cameraView;
  public final android.widget.LinearLayout llPermission;
  public final android.widget.TextView tvRequestPermission;
  public final android.widget.FrameLayout flTop;
  public final android.widget.LinearLayout llTopMenu;
  public final android.widget.ImageView ivFlash;
  public final android.widget.ImageView ivTimer;
  public final android.widget.ImageView ivAlbum;
  public final android.widget.ImageView ivSetting;
  public final android.widget.LinearLayout llTimerMenu;
  public final android.widget.ImageView ivTimerClose;
  public final android.widget.TextView tvTimerOff;
  /**
   * The two timer options use the camelCase ids tvTimer3 and tvTimer10, while their siblings use
   * snake_case ids.
   */
  public final android.widget.TextView tvTimer3;
  public final android.widget.TextView tvTimer10;
  public final android.widget.LinearLayout llFlashMenu;
  public final android.widget.ImageView ivFlashClose;
  /**
   * Flash options are TextViews in this layout, so code written for ActivityMainBinding's
   * ImageView options cannot be reused without changing types.
   */
  public final android.widget.TextView tvFlashOff;
  public final android.widget.TextView tvFlashOn;
  public final android.widget.TextView tvFlashAuto;
  public final android.widget.TextView tvRecordTime;
  public final android.widget.LinearLayout llCameraControls;
  public final android.widget.LinearLayout llZoom;
  public final android.widget.ImageView ivZoomOut;
  public final android.widget.SeekBar sbZoom;
  public final android.widget.ImageView ivZoomIn;
  public final android.widget.LinearLayout llBhd;
  /**
   * A SeekBar whose progress is an int in the layout's range, paired with three text presets
   * below.
   */
  public final android.widget.SeekBar sbBhd;
  public final android.widget.TextView tvBhdLow;
  public final android.widget.TextView tvBhdMiddle;
  public final android.widget.TextView tvBhdHigh;
  public final android.widget.ImageView ivZoom;
  public final android.widget.ImageView ivBhd;
  public final android.widget.LinearLayout llBottomBar;
  /**
   * ivThumbnail is looked up by the camelCase id ivThumbnail, not a snake_case one.
   */
  public final android.widget.ImageView ivThumbnail;
  public final android.widget.ImageView ivDevice;
  public final android.widget.ImageView ivShutter;
  public final android.widget.ImageView ivSwitchCamera;

  protected ActivityMainNewBinding(Object component, View root) {
    // super runs first so that the root is in place before any lookup.
    super(component, root);
    cameraView = find(R.id.camera_view);
    llPermission = find(R.id.ll_permission);
    tvRequestPermission = find(R.id.tv_request_permission);
    flTop = find(R.id.fl_top);
    llTopMenu = find(R.id.ll_top_menu);
    ivFlash = find(R.id.iv_flash);
    ivTimer = find(R.id.iv_timer);
    ivAlbum = find(R.id.iv_album);
    ivSetting = find(R.id.iv_setting);
    llTimerMenu = find(R.id.ll_timer_menu);
    ivTimerClose = find(R.id.iv_timer_close);
    tvTimerOff = find(R.id.tv_timer_off);
    tvTimer3 = find(R.id.tvTimer3);
    tvTimer10 = find(R.id.tvTimer10);
    llFlashMenu = find(R.id.ll_flash_menu);
    ivFlashClose = find(R.id.iv_flash_close);
    tvFlashOff = find(R.id.tv_flash_off);
    tvFlashOn = find(R.id.tv_flash_on);
    tvFlashAuto = find(R.id.tv_flash_auto);
    tvRecordTime = find(R.id.tv_record_time);
    llCameraControls = find(R.id.ll_camera_controls);
    llZoom = find(R.id.ll_zoom);
    ivZoomOut = find(R.id.iv_zoom_out);
    sbZoom = find(R.id.sb_zoom);
    ivZoomIn = find(R.id.iv_zoom_in);
    llBhd = find(R.id.ll_bhd);
    sbBhd = find(R.id.sb_bhd);
    tvBhdLow = find(R.id.tv_bhd_low);
    tvBhdMiddle = find(R.id.tv_bhd_middle);
    tvBhdHigh = find(R.id.tv_bhd_high);
    ivZoom = find(R.id.iv_zoom);
    ivBhd = find(R.id.iv_bhd);
    llBottomBar = find(R.id.ll_bottom_bar);
    ivThumbnail = find(R.id.ivThumbnail);
    ivDevice = find(R.id.iv_device);
    ivShutter = find(R.id.iv_shutter);
    ivSwitchCamera = find(R.id.iv_switch_camera);
  }

  public static ActivityMainNewBinding inflate(LayoutInflater inflater) {
    // Inflates detached; the caller attaches the root before the layout params of its root element
    // apply.
    return DataBindingUtil.inflate(inflater, R.layout.activity_main_new, null, false);
  }
}
