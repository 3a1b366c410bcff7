/*
 * Binds layout activity_main, a camera screen built around a MagicCameraView with a permission
 * hint, top and bottom bars, and panels for flash, countdown, zoom and beauty. The constructor
 * fills every final field by looking up its id in the root passed to the base constructor, so the
 * layout must keep every id listed here. The static inflate method gives a detached instance for
 * the caller to attach.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_main (written in place of AGP's generated class). */
public abstract class ActivityMainBinding extends LayoutBinding {
  /**
   * This is the only view type from the com.zero.magicshow library, so that class must be on the
   * classpath for the layout to inflate.
   */
  public final com.zero.magicshow.core.widget.MagicCameraView glsurfaceviewCamera;
  public final android.widget.LinearLayout hintLayout;
  public final android.widget.TextView btnRequestPermission;
  public final android.widget.FrameLayout flTop;
  public final android.widget.LinearLayout llTopBar;
  public final android.widget.ImageView ivFlash;
  public final android.widget.ImageView ivCountdown;
  public final android.widget.ImageView ivAlbum;
  public final android.widget.ImageView ivSetting;
  /**
   * Container for the countdown choices; the close icon and the off, three and ten text views
   * below it are looked up separately so each can get its own listener.
   */
  public final android.widget.LinearLayout llCountdownPanel;
  public final android.widget.ImageView ivCountdownClose;
  public final android.widget.TextView tvCountdownOff;
  public final android.widget.TextView tvCountdownThree;
  public final android.widget.TextView tvCountdownTen;
  /**
   * Container for the flash choices. Off, on and auto are ImageViews in this layout, unlike the
   * TextViews used in ActivityMainNewBinding.
   */
  public final android.widget.LinearLayout llFlashPanel;
  public final android.widget.ImageView ivFlashClose;
  public final android.widget.ImageView ivFlashOff;
  public final android.widget.ImageView ivFlashOn;
  public final android.widget.ImageView ivFlashAuto;
  public final android.widget.TextView tvRecordTime;
  public final android.widget.LinearLayout captureProgressBar;
  public final android.widget.LinearLayout llZoomPanel;
  public final android.widget.ImageView ivZoomOut;
  /**
   * A SeekBar, so its progress is an int within the range set in the layout; the zoom-out and
   * zoom-in icons around it are separate views.
   */
  public final android.widget.SeekBar sbZoom;
  public final android.widget.ImageView ivZoomIn;
  public final android.widget.LinearLayout llBeautyPanel;
  /**
   * The beauty SeekBar sits beside three text presets (low, middle and high), so code that sets a
   * preset and code that moves the bar have to be kept consistent.
   */
  public final android.widget.SeekBar sbBeauty;
  public final android.widget.TextView tvBeautyLow;
  public final android.widget.TextView tvBeautyMiddle;
  public final android.widget.TextView tvBeautyHigh;
  public final android.widget.ImageView ivZoom;
  public final android.widget.ImageView ivBeauty;
  public final android.widget.LinearLayout llBottomBar;
  public final android.widget.ImageView ivPhoto;
  public final android.widget.ImageView ivDeviceConfigPanel;
  public final android.widget.ImageView ivCamera;
  public final android.widget.ImageView ivCameraSwitcher;

  protected ActivityMainBinding(Object component, View root) {
    // super must run first so that the root is stored before any find call resolves an id against
    // it.
    super(component, root);
    glsurfaceviewCamera = find(R.id.glsurfaceview_camera);
    hintLayout = find(R.id.hint_layout);
    btnRequestPermission = find(R.id.btn_request_permission);
    flTop = find(R.id.fl_top);
    llTopBar = find(R.id.ll_top_bar);
    ivFlash = find(R.id.iv_flash);
    ivCountdown = find(R.id.iv_countdown);
    ivAlbum = find(R.id.iv_album);
    ivSetting = find(R.id.iv_setting);
    llCountdownPanel = find(R.id.ll_countdown_panel);
    ivCountdownClose = find(R.id.iv_countdown_close);
    tvCountdownOff = find(R.id.tv_countdown_off);
    tvCountdownThree = find(R.id.tv_countdown_three);
    tvCountdownTen = find(R.id.tv_countdown_ten);
    llFlashPanel = find(R.id.ll_flash_panel);
    ivFlashClose = find(R.id.iv_flash_close);
    ivFlashOff = find(R.id.iv_flash_off);
    ivFlashOn = find(R.id.iv_flash_on);
    ivFlashAuto = find(R.id.iv_flash_auto);
    tvRecordTime = find(R.id.tv_record_time);
    captureProgressBar = find(R.id.capture_progress_bar);
    llZoomPanel = find(R.id.ll_zoom_panel);
    ivZoomOut = find(R.id.iv_zoom_out);
    sbZoom = find(R.id.sb_zoom);
    ivZoomIn = find(R.id.iv_zoom_in);
    llBeautyPanel = find(R.id.ll_beauty_panel);
    sbBeauty = find(R.id.sb_beauty);
    tvBeautyLow = find(R.id.tv_beauty_low);
    tvBeautyMiddle = find(R.id.tv_beauty_middle);
    tvBeautyHigh = find(R.id.tv_beauty_high);
    ivZoom = find(R.id.iv_zoom);
    ivBeauty = find(R.id.iv_beauty);
    llBottomBar = find(R.id.ll_bottom_bar);
    ivPhoto = find(R.id.iv_photo);
    ivDeviceConfigPanel = find(R.id.iv_device_config_panel);
    ivCamera = find(R.id.iv_camera);
    ivCameraSwitcher = find(R.id.iv_camera_switcher);
  }

  /**
   * Uses a null parent, so the root's layout_* attributes take effect only after it is attached.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
  }
}
