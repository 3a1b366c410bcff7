/*
 * Binds layout activity_check_mobile without exposing any views. The constructor only hands the
 * component and root to LayoutBinding, and inflate returns a detached instance.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_check_mobile (written in place of AGP's generated class). */
public abstract class ActivityCheckMobileBinding extends LayoutBinding {

  protected ActivityCheckMobileBinding(Object component, View root) {
    super(component, root);
  }

  public static ActivityCheckMobileBinding inflate(LayoutInflater inflater) {
    // With a null parent, the returned root belongs to no view group until the caller attaches it.
    return DataBindingUtil.inflate(inflater, R.layout.activity_check_mobile, null, false);
  }
}
