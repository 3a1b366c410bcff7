/*
 * Concrete subclass of ItemAgreementBinding whose constructor only passes the component and root
 * view upward.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemAgreementBindingImpl extends ItemAgreementBinding {
  public ItemAgreementBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
