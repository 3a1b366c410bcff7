/*
 * Concrete subclass of ItemVipBinding; its constructor forwards arguments, so the three view
 * fields are set upstream.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemVipBindingImpl extends ItemVipBinding {
  public ItemVipBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
