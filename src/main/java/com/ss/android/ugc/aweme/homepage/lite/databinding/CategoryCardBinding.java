/*
 * Concrete binding for the category card layout. The public constructor has mapBindings collect
 * the root and four id-tagged views into a five-slot array, and the private constructor hands
 * those slots to the base class. All binding state is one dirty-flag word guarded by this object's
 * lock: invalidateAll marks it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.follow.viewmodel.RecommendViewModel;
import com.ss.android.ugc.aweme.tv.follow.widget.CoverFlowRecyclerView;

public final class CategoryCardBinding extends CategoryCardBaseBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps each layout view id to its slot in the bindings array, using slots 1 to 4; slot 0 is
    * left for the root view.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;
   private final RelativeLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.category_name, 1);
      sViewsWithIds.put(R.id.list, 2);
      sViewsWithIds.put(R.id.category_content, 3);
      sViewsWithIds.put(R.id.status_view, 4);
   }

   public CategoryCardBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
   }

   private CategoryCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Argument order is not slot order: slot 3 holds the content text and slot 1 the name,
      // matching the id table above.
      super(bindingComponent, root, 0, (DmtTextView)bindings[3], (DmtTextView)bindings[1], (CoverFlowRecyclerView)bindings[2], (DmtStatusView)bindings[4]);
      this.mDirtyFlags = -1L;
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // No view receives data from the view model, so a binding pass only clears the pending
         // state.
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
      // Only variable id 5 is accepted, and any other id returns false. The value is stored
      // without requesting a rebind, and a value of another type throws ClassCastException.
      if (5 != variableId) {
         variableSet = false;
      } else {
         this.setFollowItem((RecommendViewModel)variable);
      }

      return variableSet;
   }

   private void setFollowItem(RecommendViewModel followItem) {
      this.mFollowItem = followItem;
   }
}
