/*
 * A four-slot array receives the LinearLayout root and the three text views of
 * user_card_v2_footer, and the base class receives the views in its own order. The constructor
 * then clears the root's plain tag, records itself on root and calls invalidateAll(). The dirty
 * mask, set to 0x1 and cleared by executeBindings(), is the only state and drives
 * hasPendingBindings().
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class UserCardV2FooterBindingImpl extends UserCardV2FooterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order: username is 1, relationship_badge 2 and user_stats 3.
        sViewsWithIds.put(R.id.username, 1);
        sViewsWithIds.put(R.id.relationship_badge, 2);
        sViewsWithIds.put(R.id.user_stats, 3);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Every bit is set so that hasPendingBindings() is true until invalidateAll() sets 0x1 during construction.
     */
    private long mDirtyFlags = -1L;

    public UserCardV2FooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserCardV2FooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base arguments run relationshipBadge, userStats, username, so the slots are read as
        // 2, 3, 1.
        super(bindingComponent, root, 0
            , (DmtTextView) bindings[2]
            , (DmtTextView) bindings[3]
            , (DmtTextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override 
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
                // Clearing the mask is the whole pass; no text is set on the three views.
                mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and stores nothing.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for all changes, so no field change marks this binding dirty.
        return false;
    }
}
