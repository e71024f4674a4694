/*
 * Abstract binding for a comment list screen. It exposes the root constraint layout, a vertical
 * grid of comments, a status view, a top overlay view, and a stub proxy for an error view that is
 * inflated later, plus a CommentViewModel field set by subclasses.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.ss.android.ugc.aweme.tv.comment.viewmodel.CommentViewModel;

public abstract class CommentListBaseBinding extends ViewDataBinding {
   protected CommentViewModel mCommentItem;
   public final ViewStubProxy errorStub;
   public final ConstraintLayout rootLayout;
   public final VerticalGridView rvCommentList;
   public final DmtStatusView statusView;
   public final View viewTopOverlay;

   /**
    * The superclass is given 0 observed fields whatever len is, so nothing here registers
    * observables.
    */
   protected CommentListBaseBinding(Object component, View root, int len, ViewStubProxy errorStub, ConstraintLayout rootLayout, VerticalGridView rvCommentList, DmtStatusView statusView, View viewTopOverlay) {
      super(component, root, 0);
      this.errorStub = errorStub;
      this.rootLayout = rootLayout;
      this.rvCommentList = rvCommentList;
      this.statusView = statusView;
      this.viewTopOverlay = viewTopOverlay;
   }
}
