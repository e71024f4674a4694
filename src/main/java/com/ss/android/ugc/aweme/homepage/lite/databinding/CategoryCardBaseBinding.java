/*
 * Abstract binding for a category card. It exposes the name and content text views, a cover-flow
 * list and a status view, and keeps a RecommendViewModel field that subclasses fill through
 * setVariable.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.follow.viewmodel.RecommendViewModel;
import com.ss.android.ugc.aweme.tv.follow.widget.CoverFlowRecyclerView;

public abstract class CategoryCardBaseBinding extends ViewDataBinding {
   public final DmtTextView categoryContent;
   public final DmtTextView categoryName;
   public final CoverFlowRecyclerView list;
   protected RecommendViewModel mFollowItem;
   public final DmtStatusView statusView;

   /**
    * The superclass is always given 0 observed fields, regardless of len. The fields are assigned
    * exactly as passed, so a null argument leaves that view null.
    */
   protected CategoryCardBaseBinding(Object component, View root, int len, DmtTextView categoryContent, DmtTextView categoryName, CoverFlowRecyclerView list, DmtStatusView statusView) {
      super(component, root, 0);
      this.categoryContent = categoryContent;
      this.categoryName = categoryName;
      this.list = list;
      this.statusView = statusView;
   }
}
