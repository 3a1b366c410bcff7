/*
 * Inflates layout fragment_preview_image and caches no child views, so the root view is its only
 * handle.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout fragment_preview_image (written in place of AGP's generated class). */
public abstract class FragmentPreviewImageBinding extends LayoutBinding {

  protected FragmentPreviewImageBinding(Object component, View root) {
    super(component, root);
  }

  public static FragmentPreviewImageBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root comes back detached and its layout_ attributes wait until
    // it is attached.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_preview_image, null, false);
  }
}
