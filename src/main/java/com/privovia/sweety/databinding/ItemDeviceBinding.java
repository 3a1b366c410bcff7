/*
 * Inflates layout item_device with no parent and keeps an icon ImageView, a VIP ImageView and a
 * name TextView, each looked up by id in the constructor.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout item_device (written in place of AGP's generated class). */
public abstract class ItemDeviceBinding extends LayoutBinding {
  public final android.widget.ImageView ivIcon;
  public final android.widget.ImageView ivVip;
  public final android.widget.TextView tvName;

  protected ItemDeviceBinding(Object component, View root) {
    super(component, root);
    // Lookups run after super has stored the root; an id missing from the layout leaves its field
    // null.
    ivIcon = find(R.id.iv_icon);
    ivVip = find(R.id.iv_vip);
    tvName = find(R.id.tv_name);
  }

  public static ItemDeviceBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_device, null, false);
  }
}
