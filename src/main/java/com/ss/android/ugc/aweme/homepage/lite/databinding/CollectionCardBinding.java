/*
 * Connects an inflated collection card layout to the view fields kept by UserCardBinding. The
 * public constructor scans the root once with mapBindings and collects the root plus ten id-mapped
 * views into an eleven-slot array. The private constructor then hands those views to the
 * superclass by slot. No variables or observed fields are bound, so the dirty flag only records
 * whether a binding pass is pending.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

@SuppressWarnings("unchecked")
public final class CollectionCardBinding extends UserCardBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
     * these ids fill slots 1 to 10 and mapBindings is given 11. Adding a view needs a new entry
     * here, a larger count in the constructor and a matching cast below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_card, 1);
        sViewsWithIds.put(R.id.bottom_card, 2);
        sViewsWithIds.put(R.id.collection_list_item, 3);
        sViewsWithIds.put(R.id.video_cover, 4);
        sViewsWithIds.put(R.id.video_cover_tinted_overlay, 5);
        sViewsWithIds.put(R.id.video_border, 6);
        sViewsWithIds.put(R.id.loading_frame, 7);
        sViewsWithIds.put(R.id.collections_name_container, 8);
        sViewsWithIds.put(R.id.collections_icon, 9);
        sViewsWithIds.put(R.id.collections_name, 10);
    }
    // views
    private final ConstraintLayout rootView;

    public CollectionCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CollectionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by slot, not in slot order. For example, bottom_card in slot 2 is
        // passed first and top_card in slot 1 is passed seventh. The 0 is the number of observed
        // local fields, and there are none.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.bytedance.lighten.loader.SmartImageView) bindings[4]
            , (com.bytedance.lighten.loader.SmartImageView) bindings[5]
            );
        // Slot 0 always holds the layout root, which must be a ConstraintLayout or this cast
        // throws.
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // By this point the field initializer has set mDirtyFlags to all ones; this call replaces
        // that with 1 and schedules the first pass.
        invalidateAll();
    }
    // Invalidate all binding expressions and request a re-bind to capture bindings changes.
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flag is assigned rather than OR-ed, because with nothing bound this single bit
            // is the whole dirty state.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions are evaluated, so a pass only clears the pending flag and touches no
            // view.
            mDirtyFlags = 0L;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as accepted, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered for observation, so no field change can trigger a rebind
        // here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
