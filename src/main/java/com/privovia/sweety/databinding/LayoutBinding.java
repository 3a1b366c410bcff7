package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The part every binding of this app shares (written by hand in place of AGP's generated code):
 * the layouts hold no binding expressions, so there is nothing to execute; views are looked up by id
 * and included layouts are bound through their own binding.
 */
public abstract class LayoutBinding extends ViewDataBinding {
  protected LayoutBinding(Object component, View root) {
    super(component, root, 0);
  }

  @SuppressWarnings("unchecked")
  protected final <T extends View> T find(int id) {
    return (T) getRoot().findViewById(id);
  }

  protected final <T extends ViewDataBinding> T include(int id) {
    return DataBindingUtil.bind(getRoot().findViewById(id));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
