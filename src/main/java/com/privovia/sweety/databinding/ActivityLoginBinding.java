/*
 * Binds layout activity_login by resolving a close icon and the text views for each login option
 * and the agreement from the inflated root. Each final field is assigned once in the constructor.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_login (written in place of AGP's generated class). */
public abstract class ActivityLoginBinding extends LayoutBinding {
  /**
   * The field is named ivClose while its id is iv_close; this is the only snake_case id in this
   * layout's lookups, so renaming it in the layout means changing this call.
   */
  public final android.widget.ImageView ivClose;
  public final android.widget.TextView tvOneClickLogin;
  public final android.widget.TextView tvSmsLogin;
  public final android.widget.TextView tvWeChatLogin;
  public final android.widget.TextView tvAgreement;

  protected ActivityLoginBinding(Object component, View root) {
    super(component, root);
    ivClose = find(R.id.iv_close);
    tvOneClickLogin = find(R.id.tvOneClickLogin);
    tvSmsLogin = find(R.id.tvSmsLogin);
    tvWeChatLogin = find(R.id.tvWeChatLogin);
    tvAgreement = find(R.id.tvAgreement);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    // Inflates detached, with a null parent and no attach, and returns the binding cast by
    // DataBindingUtil to this type.
    return DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false);
  }
}
