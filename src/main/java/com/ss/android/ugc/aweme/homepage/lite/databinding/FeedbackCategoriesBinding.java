/*
 * Concrete binding for the feedback categories layout. mapBindings collects the root and five
 * id-tagged views into a six-slot array, which the private constructor casts and passes to the
 * base class. With no variables and no observed fields, binding state is one dirty-flag word under
 * this object's lock: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class FeedbackCategoriesBinding extends FeedbackCategoriesBaseBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;

   static {
      // Uses slots 1 to 5; slot 0 of the mapBindings array is the root.
      sViewsWithIds.put(R.id.feedback_loading_indicator, 1);
      sViewsWithIds.put(R.id.feedback_categories_layout, 2);
      sViewsWithIds.put(R.id.feedback_category_list_header, 3);
      sViewsWithIds.put(R.id.feedback_categories, 4);
      sViewsWithIds.put(R.id.feedback_options_layout, 5);
   }

   public FeedbackCategoriesBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   private FeedbackCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (RecyclerView)bindings[4], (LinearLayout)bindings[2], (DmtTextView)bindings[3], (ConstraintLayout)bindings[0], (DmtLoadingLayout)bindings[1], (FrameLayout)bindings[5]);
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
         // Any nonzero value marks a pending rebind. The value 1 is used here because there is no
         // variable bit to reserve.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // The layout binds no variables, so every id reports true and the value is discarded.
      return true;
   }
}
