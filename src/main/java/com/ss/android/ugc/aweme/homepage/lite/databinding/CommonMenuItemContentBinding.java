/*
 * Declares the two text-view handles of common_menu_item_content_layout and a static inflate. That
 * inflate passes the default binding component to a private overload, which inflates with
 * ViewDataBinding.inflateInternal and casts the result; the subclass supplies both views to the
 * protected constructor.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class CommonMenuItemContentBinding extends ViewDataBinding {
  public final DmtTextView personalizedContent1;

  public final DmtTextView personalizedContent2;

  protected CommonMenuItemContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DmtTextView personalizedContent1, DmtTextView personalizedContent2) {
    super(_bindingComponent, _root, 0);
    this.personalizedContent1 = personalizedContent1;
    this.personalizedContent2 = personalizedContent2;
  }

  public static CommonMenuItemContentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static CommonMenuItemContentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if inflateInternal returns a binding of this type for this layout;
    // attachToRoot decides whether the new view joins root.
    return (CommonMenuItemContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_menu_item_content_layout, root, attachToRoot, component);
  }
}
