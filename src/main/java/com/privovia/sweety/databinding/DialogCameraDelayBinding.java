/*
 * Inflates layout dialog_camera_delay with no parent and keeps its one TextView, found by id once
 * while the binding is constructed.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout dialog_camera_delay (written in place of AGP's generated class). */
public abstract class DialogCameraDelayBinding extends LayoutBinding {
  public final android.widget.TextView ivContent;

  protected DialogCameraDelayBinding(Object component, View root) {
    super(component, root);
    // Stays null if the layout lacks this id; a view of another class under it fails the cast with
    // ClassCastException.
    ivContent = find(R.id.iv_content);
  }

  public static DialogCameraDelayBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_camera_delay, null, false);
  }
}
