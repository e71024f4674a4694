/*
 * Declares typed view handles for common_menu_item_layout, which a subclass passes to the
 * protected constructor to fill the final fields. The public inflate passes the default binding
 * component to a private overload, which inflates through ViewDataBinding.inflateInternal and
 * casts the result.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class CommonMenuItemBinding extends ViewDataBinding {
  public final ImageView leftIconView;

  public final TextView menuTitle;

  public final Barrier rightBarrier;

  public final ImageView rightIconView;

  public final SwitchCompat switchView;

  protected CommonMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIconView, TextView menuTitle, Barrier rightBarrier, ImageView rightIconView,
      SwitchCompat switchView) {
    super(_bindingComponent, _root, 0);
    this.leftIconView = leftIconView;
    this.menuTitle = menuTitle;
    this.rightBarrier = rightBarrier;
    this.rightIconView = rightIconView;
    this.switchView = switchView;
  }

  public static CommonMenuItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static CommonMenuItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if inflateInternal builds a binding of this type for
    // R.layout.common_menu_item_layout; attachToRoot decides whether the new view is added to
    // root.
    return (CommonMenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_menu_item_layout, root, attachToRoot, component);
  }
}
