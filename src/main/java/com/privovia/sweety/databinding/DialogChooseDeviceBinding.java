/*
 * Inflates layout dialog_choose_device detached from any parent and keeps its device RecyclerView,
 * watermark CheckBox and two watermark TextViews, each looked up by id once in the constructor.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_choose_device (written in place of AGP's generated class). */
public abstract class DialogChooseDeviceBinding extends LayoutBinding {
  public final androidx.recyclerview.widget.RecyclerView rcDevice;
  public final android.widget.CheckBox cbWatermark;
  public final android.widget.TextView tvWatermark1;
  public final android.widget.TextView tvWatermark2;

  protected DialogChooseDeviceBinding(Object component, View root) {
    super(component, root);
    // These lookups must follow super, which stores the root that find searches; a missing id
    // leaves that field null.
    rcDevice = find(R.id.rc_device);
    cbWatermark = find(R.id.cb_watermark);
    tvWatermark1 = find(R.id.tv_watermark1);
    tvWatermark2 = find(R.id.tv_watermark2);
  }

  public static DialogChooseDeviceBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_choose_device, null, false);
  }
}
