/*
 * Binds layout activity_webview by resolving an included title bar and a WebView from the inflated
 * root. The inflate helper returns a detached instance.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_webview (written in place of AGP's generated class). */
public abstract class ActivityWebviewBinding extends LayoutBinding {
  public final IncludeTitleBarBinding toolbar;
  /**
   * A platform WebView; loading, settings and teardown are left to the code that owns this
   * binding.
   */
  public final android.webkit.WebView webView;

  protected ActivityWebviewBinding(Object component, View root) {
    super(component, root);
    // Resolves the included title bar as its own nested binding.
    toolbar = include(R.id.toolbar);
    webView = find(R.id.webView);
  }

  public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_webview, null, false);
  }
}
