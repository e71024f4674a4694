/*
 * A five-slot array receives the FrameLayout root and the four views of video_card_v3_content,
 * which are reordered into the base class's parameter order. The constructor then clears the
 * root's plain tag, records itself on root and calls invalidateAll(). The dirty mask is the only
 * state: invalidateAll() sets it to 0x1, and executeBindings() clears it with no view update.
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

public final class VideoCardV3ContentBindingImpl extends VideoCardV3ContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Layout order sets the slots: cover_img is 1, caption 2, profile_icon 3 and username 4.
        sViewsWithIds.put(R.id.cover_img, 1);
        sViewsWithIds.put(R.id.caption, 2);
        sViewsWithIds.put(R.id.profile_icon, 3);
        sViewsWithIds.put(R.id.username, 4);
    }
    // views
    private final FrameLayout rootLayout;
    /**
     * Every bit is set until invalidateAll() replaces the value with 0x1, which keeps hasPendingBindings() true from
     * construction onward.
     */
    private long mDirtyFlags = -1L;

    public VideoCardV3ContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four mapped views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VideoCardV3ContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // caption comes first in the base constructor but sits in slot 2, and coverImg sits in
        // slot 1, so the first two indices are swapped.
        super(bindingComponent, root, 0
            , (DmtTextView) bindings[2]
            , (SmartImageView) bindings[1]
            , (SmartCircleImageView) bindings[3]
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
        // Returns true for any variableId and stores nothing.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No change is handled, so only invalidateAll() makes this binding dirty.
        return false;
    }
}
