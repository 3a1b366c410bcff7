/*
 * Binds layout activity_feedback by resolving a title bar, two text inputs and a submit button
 * from the inflated root. The final fields are filled once in the constructor, after the base
 * constructor has received the root.
 */
package com.privovia.sweety.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.privovia.sweety.R;

/** Binding of layout activity_feedback (written in place of AGP's generated class). */
public abstract class ActivityFeedbackBinding extends LayoutBinding {
  public final IncludeTitleBarBinding toolbar;
  /**
   * etContent and etContact are EditTexts, so their text is read from the fields rather than
   * through any binding expression.
   */
  public final android.widget.EditText etContent;
  public final android.widget.EditText etContact;
  public final android.widget.Button btnSubmit;

  protected ActivityFeedbackBinding(Object component, View root) {
    super(component, root);
    // Resolves the included title bar as its own nested binding, not as a plain view.
    toolbar = include(R.id.toolbar);
    etContent = find(R.id.etContent);
    etContact = find(R.id.etContact);
    btnSubmit = find(R.id.btnSubmit);
  }

  public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_feedback, null, false);
  }
}
