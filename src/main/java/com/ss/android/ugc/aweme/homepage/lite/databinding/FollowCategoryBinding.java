/*
 * Concrete binding for the follow category layout. mapBindings fills a six-slot array with the
 * root in slot 0 and the five id-tagged views in slots 1 to 5, and the private constructor casts
 * them into the base class fields. A dirty-flag word guarded by this object's lock records pending
 * work: invalidateAll sets it and requests a rebind, and executeBindings only clears it, because
 * no view is bound to data. setVariable stores the FollowViewModel without requesting a rebind.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.follow.viewmodel.FollowViewModel;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedLinearLayout;

public final class FollowCategoryBinding extends FollowCategoryBaseBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.title, 1);
      sViewsWithIds.put(R.id.desc, 2);
      sViewsWithIds.put(R.id.list_container, 3);
      sViewsWithIds.put(R.id.list, 4);
      sViewsWithIds.put(R.id.status_view, 5);
   }

   public FollowCategoryBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   private FollowCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // bindings[0] must be a FocusLimitedLinearLayout for this cast to succeed, so the layout's
      // root element has to be that type.
      super(bindingComponent, root, 0, (DmtTextView)bindings[2], (VerticalGridView)bindings[4], (FrameLayout)bindings[3], (FocusLimitedLinearLayout)bindings[0], (DmtStatusView)bindings[5], (DmtTextView)bindings[1]);
      this.mDirtyFlags = -1L;
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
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
      // Only id 23 selects the view model; other ids return false and leave the field unchanged.
      if (23 != variableId) {
         variableSet = false;
      } else {
         this.setFollowCategories((FollowViewModel)variable);
      }

      return variableSet;
   }

   private void setFollowCategories(FollowViewModel followCategories) {
      this.mFollowCategories = followCategories;
   }
}
