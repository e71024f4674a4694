/*
 * Base for bindings exposing no view fields; it forwards the component and root to ViewDataBinding
 * and observes zero local fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBaseBinding extends ViewDataBinding {

  protected EmptyBaseBinding(final Object _bindingComponent, View _root,
      final int _localFieldCount) {
    super(_bindingComponent, _root, 0);
  }
}
