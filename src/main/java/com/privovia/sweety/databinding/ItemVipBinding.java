/*
 * Inflates layout item_vip detached and keeps title and price TextViews plus a discount view from
 * a shape-widget library, using camel-case ids looked up once in the constructor.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout item_vip (written in place of AGP's generated class). */
public abstract class ItemVipBinding extends LayoutBinding {
  public final android.widget.TextView tvTitle;
  public final android.widget.TextView tvPrice;
  public final com.allen.library.shape.ShapeTextView tvDiscount;

  protected ItemVipBinding(Object component, View root) {
    super(component, root);
    tvTitle = find(R.id.tvTitle);
    tvPrice = find(R.id.tvPrice);
    // find casts to ShapeTextView here, so the view under tvDiscount must be that class or
    // construction throws ClassCastException.
    tvDiscount = find(R.id.tvDiscount);
  }

  public static ItemVipBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_vip, null, false);
  }
}
