/*
 * Holds the three text views of the abs_support layout and inflates that layout through the data
 * binding library. inflate supplies the library's default binding component and hands off to
 * inflateInternal, which casts whatever binding the library creates for the layout.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class AbsSupportBinding extends ViewDataBinding {
   public final DmtTextView footerView;
   public final DmtTextView subtitleView;
   public final DmtTextView titleView;

   /**
    * The superclass receives 0 as its count of observed fields, whatever len is, so no observable
    * data is tracked through this class.
    */
   protected AbsSupportBinding(Object component, View root, int len, DmtTextView titleView, DmtTextView subtitleView, DmtTextView footerView) {
      super(component, root, 0);
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.footerView = footerView;
   }

   public static AbsSupportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   private static AbsSupportBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      // The cast succeeds only if the binding the library creates for R.layout.abs_support is this
      // type or a subclass; otherwise a ClassCastException is thrown.
      return (AbsSupportBinding)ViewDataBinding.inflateInternal(inflater, R.layout.abs_support, root, attachToRoot, component);
   }
}
