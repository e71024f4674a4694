/*
 * Concrete binding for the comment list layout. mapBindings fills a five-slot array with the root
 * and four id-tagged views, and the private constructor wraps the ViewStub in slot 4 in a
 * ViewStubProxy before passing everything to the base class. A dirty-flag word under this object's
 * lock tracks pending work; executeBindings clears it, then runs the error view's binding if that
 * view has been inflated. setVariable stores the comment view model without binding it to any
 * view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.comment.viewmodel.CommentViewModel;

public final class CommentListBinding extends CommentListBaseBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.rl_comment_list, 1);
      sViewsWithIds.put(R.id.top_overlay, 2);
      sViewsWithIds.put(R.id.status_view, 3);
      sViewsWithIds.put(R.id.error_info_view, 4);
   }

   public CommentListBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
   }

   private CommentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, new ViewStubProxy((ViewStub)bindings[4]), (ConstraintLayout)bindings[0], (VerticalGridView)bindings[1], (DmtStatusView)bindings[3], (View)bindings[2]);
      this.mDirtyFlags = -1L;
      // Ties the stub proxy to this binding so that the view inflated from the stub can get its
      // own binding using this binding's component.
      this.errorStub.setContainingBinding(this);
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

      // Until the stub is inflated there is no child binding, so nothing is executed for it.
      if (this.errorStub.getBinding() != null) {
         executeBindingsOn(this.errorStub.getBinding());
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      // Only id 4 sets the comment view model; other ids return false and leave the field
      // unchanged.
      if (4 != variableId) {
         variableSet = false;
      } else {
         this.setCommentItem((CommentViewModel)variable);
      }

      return variableSet;
   }

   private void setCommentItem(CommentViewModel commentItem) {
      this.mCommentItem = commentItem;
   }
}
