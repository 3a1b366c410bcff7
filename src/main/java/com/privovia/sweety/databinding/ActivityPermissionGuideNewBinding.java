/*
 * Binds layout activity_permission_guide_new without exposing any views. The constructor only
 * forwards the component and root to LayoutBinding, and inflate returns an instance whose root has
 * no parent.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_permission_guide_new (written in place of AGP's generated class). */
public abstract class ActivityPermissionGuideNewBinding extends LayoutBinding {

  protected ActivityPermissionGuideNewBinding(Object component, View root) {
    super(component, root);
  }

  public static ActivityPermissionGuideNewBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the root is not added to any view group here.
    return DataBindingUtil.inflate(inflater, R.layout.activity_permission_guide_new, null, false);
  }
}
