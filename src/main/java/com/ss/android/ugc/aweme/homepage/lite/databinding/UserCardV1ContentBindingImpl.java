/*
 * Binding for user_card_v1_content. The constructor maps a FrameLayout root and four views into a
 * five-slot array and reorders them into the base class's parameter order. It then clears the
 * root's plain tag, records itself on root and calls invalidateAll(). The dirty mask is the only
 * state: invalidateAll() sets it to 0x1, and executeBindings() clears it without any view update.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class UserCardV1ContentBindingImpl extends UserCardV1ContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow layout order: cover_img is 1, avatar 2, display_name 3 and follower_text 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_img, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.display_name, 3);
        sViewsWithIds.put(R.id.follower_text, 4);
    }
    // views
    private final FrameLayout rootLayout;
    /**
     * Every bit is set so that hasPendingBindings() stays true until invalidateAll() in the constructor replaces the value with
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public UserCardV1ContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserCardV1ContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices come from sViewsWithIds while the arguments follow the base constructor, so
        // avatar takes bindings[2] and coverImg takes bindings[1]; swapping the indices would
        // misassign the two image views.
        super(bindingComponent, root, 0
            , (SmartCircleImageView) bindings[2]
            , (SmartImageView) bindings[1]
            , (DmtTextView) bindings[3]
            , (DmtTextView) bindings[4]
            );
        this.rootLayout = (FrameLayout) bindings[0];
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
                mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and keeps nothing.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change is handled, so nothing but invalidateAll() makes this binding dirty.
        return false;
    }
}
