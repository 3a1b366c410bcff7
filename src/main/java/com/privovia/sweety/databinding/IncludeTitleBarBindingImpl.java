/*
 * Concrete subclass of IncludeTitleBarBinding; its constructor forwards arguments, so the four
 * view fields are filled upstream.
 */
package com.privovia.sweety.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class IncludeTitleBarBindingImpl extends IncludeTitleBarBinding {
  public IncludeTitleBarBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
