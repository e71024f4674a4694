/*
 * Connects an inflated user list item layout to the ten view fields of UserListItemBindingBase.
 * The public constructor scans the root once with mapBindings and collects it plus ten id-mapped
 * views into an eleven-slot array. The private constructor then passes those views to the
 * superclass by slot. No variables or observed fields are bound, so the dirty flag only records
 * whether a binding pass is pending, and executing touches no view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

@SuppressWarnings("unchecked")
public final class UserListItemBinding extends UserListItemBindingBase  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is kept for the root, so these ids fill slots 1 to 10 and the array needs 11. A
        // new view needs an id here, a larger count and a cast below.
        sViewsWithIds.put(R.id.user_list_item, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.name_top, 3);
        sViewsWithIds.put(R.id.content_container, 4);
        sViewsWithIds.put(R.id.name_bottom, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.follower_count, 7);
        sViewsWithIds.put(R.id.followers, 8);
        sViewsWithIds.put(R.id.description, 9);
        sViewsWithIds.put(R.id.loading_frame, 10);
    }
    // views
    private final FrameLayout rootView;

    public UserListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UserListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views follow the superclass's parameter order, not slot order. For example, avatar in
        // slot 2 comes first, description in slot 9 third, and user_list_item in slot 1 last. The
        // 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[9]
            , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[6]
            , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[7]
            , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[8]
            , (android.widget.FrameLayout) bindings[10]
            , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[5]
            , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The root must be a FrameLayout or this cast throws.
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer set all ones, leaving 1 and scheduling the first pass.
        invalidateAll();
    }
    // Invalidate all binding expressions and request a re-bind to capture bindings changes.
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigned, not OR-ed, since one bit is the whole dirty state.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so a pass only consumes the pending flag.
            mDirtyFlags = 0L;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Every variable id is reported as accepted; none is stored.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change can request a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
