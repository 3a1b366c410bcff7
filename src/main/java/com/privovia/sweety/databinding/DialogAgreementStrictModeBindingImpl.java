/*
 * The concrete binding for dialog_agreement_strict_mode, which forwards the component and root
 * unchanged to the abstract base.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogAgreementStrictModeBindingImpl extends DialogAgreementStrictModeBinding {
  public DialogAgreementStrictModeBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
