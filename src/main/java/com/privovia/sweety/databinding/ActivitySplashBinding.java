package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_splash (written in place of AGP's generated class). */
public abstract class ActivitySplashBinding extends LayoutBinding {

  protected ActivitySplashBinding(Object component, View root) {
    super(component, root);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_splash, null, false);
  }
}
