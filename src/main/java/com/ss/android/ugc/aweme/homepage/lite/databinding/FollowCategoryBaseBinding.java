/*
 * Abstract binding for the follow category screen. It exposes title and description text, a
 * vertical grid inside a frame container, a status view and a focus-limited root layout, plus a
 * FollowViewModel field that subclasses set through setVariable.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.follow.viewmodel.FollowViewModel;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedLinearLayout;

public abstract class FollowCategoryBaseBinding extends ViewDataBinding {
   public final DmtTextView desc;
   public final VerticalGridView list;
   public final FrameLayout listContainer;
   protected FollowViewModel mFollowCategories;
   public final FocusLimitedLinearLayout rootLayout;
   public final DmtStatusView statusView;
   public final DmtTextView title;

   /**
    * Each view is stored as passed, and 0 observed fields go to the superclass whatever len is.
    */
   protected FollowCategoryBaseBinding(Object component, View root, int len, DmtTextView desc, VerticalGridView list, FrameLayout listContainer, FocusLimitedLinearLayout rootLayout, DmtStatusView statusView, DmtTextView title) {
      super(component, root, 0);
      this.desc = desc;
      this.list = list;
      this.listContainer = listContainer;
      this.rootLayout = rootLayout;
      this.statusView = statusView;
      this.title = title;
   }
}
