package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout flow_item_layout (written in place of AGP's generated class). */
public abstract class FlowItemLayoutBinding extends LayoutBinding {

  protected FlowItemLayoutBinding(Object component, View root) {
    super(component, root);
  }

  public static FlowItemLayoutBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.flow_item_layout, null, false);
  }
}
