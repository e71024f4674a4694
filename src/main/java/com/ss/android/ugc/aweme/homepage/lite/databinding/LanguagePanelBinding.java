/*
 * Abstract data-binding base that exposes one LinearLayout from its layout. It inflates
 * R.layout.tv_language_settings through the library's default binding component, and the concrete
 * class built for that layout fills in the field.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class LanguagePanelBinding extends ViewDataBinding {
  public final LinearLayout languageItemContainer;

  protected LanguagePanelBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout languageItemContainer) {
    // The base class reserves zero observable-field slots, so this binding watches no data fields.
    super(bindingComponent, root, 0);
    this.languageItemContainer = languageItemContainer;
  }

  public static LanguagePanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Public entry point; it supplies the default component so callers don't have to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static LanguagePanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.tv_language_settings, root, attachToRoot, bindingComponent);
  }

}
