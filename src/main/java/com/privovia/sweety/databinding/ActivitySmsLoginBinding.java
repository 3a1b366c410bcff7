/*
 * Binds layout activity_sms_login by resolving a title icon, phone and code inputs, a send-SMS
 * text view, a login button and an agreement text view from the inflated root. The constructor
 * fills each final field once; this layout has no included title bar.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_sms_login (written in place of AGP's generated class). */
public abstract class ActivitySmsLoginBinding extends LayoutBinding {
  public final android.widget.ImageView titleIconImg;
  public final android.widget.EditText etPhone;
  public final android.widget.EditText etCode;
  /**
   * tvSendSms is a TextView, not a Button, so any enabled or countdown state must be set on it
   * directly by the screen's code.
   */
  public final android.widget.TextView tvSendSms;
  public final android.widget.Button btnLogin;
  public final android.widget.TextView tvAgreement;

  protected ActivitySmsLoginBinding(Object component, View root) {
    super(component, root);
    titleIconImg = find(R.id.titleIconImg);
    etPhone = find(R.id.etPhone);
    etCode = find(R.id.etCode);
    tvSendSms = find(R.id.tvSendSms);
    btnLogin = find(R.id.btnLogin);
    tvAgreement = find(R.id.tvAgreement);
  }

  public static ActivitySmsLoginBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent, leaving the root detached until the caller attaches it.
    return DataBindingUtil.inflate(inflater, R.layout.activity_sms_login, null, false);
  }
}
