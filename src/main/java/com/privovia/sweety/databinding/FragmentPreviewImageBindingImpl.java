/*
 * Concrete subclass of FragmentPreviewImageBinding; its constructor forwards the component and
 * root view and does nothing more.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentPreviewImageBindingImpl extends FragmentPreviewImageBinding {
  public FragmentPreviewImageBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
