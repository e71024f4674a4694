/*
 * A four-slot array receives the FrameLayout root and the three views of user_card_v3_content,
 * which reach the base class in slot order 1, 2, 3. The constructor then clears the root's plain
 * tag, records itself on root and calls invalidateAll(). The dirty mask is the only state, and
 * executeBindings() clears it without updating any view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class UserCardV3ContentBindingImpl extends UserCardV3ContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // avatar takes slot 1, display_name 2 and follower_text 3, the same order as the base
        // constructor's parameters, so no reordering is needed.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.display_name, 2);
        sViewsWithIds.put(R.id.follower_text, 3);
    }
    // views
    private final FrameLayout rootLayout;
    /**
     * Every bit is set until invalidateAll() narrows the value to 0x1, so hasPendingBindings() is true from the start.
     */
    private long mDirtyFlags = -1L;

    public UserCardV3ContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserCardV3ContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SmartCircleImageView) bindings[1]
            , (DmtTextView) bindings[2]
            , (DmtTextView) bindings[3]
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
            // The dirty bit is set before requestRebind() is called, and it stays set until executeBindings() clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero mask counts; for example, 0x1 after invalidateAll() returns true until
            // executeBindings() runs.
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
        // Accepts every variableId and keeps nothing.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No change is handled, so only invalidateAll() marks this binding dirty.
        return false;
    }
}
