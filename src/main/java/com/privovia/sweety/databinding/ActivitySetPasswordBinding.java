/*
 * Binds layout activity_set_password by resolving a title bar, two password inputs each paired
 * with an eye icon, and a confirm button. Each final field is assigned once in the constructor
 * after the base has the root.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_set_password (written in place of AGP's generated class). */
public abstract class ActivitySetPasswordBinding extends LayoutBinding {
  public final IncludeTitleBarBinding toolbar;
  /**
   * Each EditText has its own eye ImageView, so toggling visibility for one input leaves the other
   * unchanged.
   */
  public final android.widget.EditText etPassword1;
  public final android.widget.ImageView ivEye1;
  public final android.widget.EditText etPassword2;
  public final android.widget.ImageView ivEye2;
  /**
   * The button only reads the two inputs at the time of use; this binding does not compare or
   * check them.
   */
  public final android.widget.Button btnConfirm;

  protected ActivitySetPasswordBinding(Object component, View root) {
    super(component, root);
    // Resolves the included title bar as its own binding.
    toolbar = include(R.id.toolbar);
    etPassword1 = find(R.id.etPassword1);
    ivEye1 = find(R.id.ivEye1);
    etPassword2 = find(R.id.etPassword2);
    ivEye2 = find(R.id.ivEye2);
    btnConfirm = find(R.id.btnConfirm);
  }

  public static ActivitySetPasswordBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_set_password, null, false);
  }
}
