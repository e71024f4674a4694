/*
 * A four-slot array receives the LinearLayout root plus the caption, profile icon and username
 * views, which are passed to the base class in slot order. The constructor then clears the root's
 * plain tag, records itself on root and calls invalidateAll(). The dirty mask is the only state,
 * and executeBindings() resets it to 0 without changing any view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class VideoCardV2FooterBindingImpl extends VideoCardV2FooterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // caption is slot 1, profile_icon 2 and username 3, matching the base constructor's
        // parameter order.
        sViewsWithIds.put(R.id.caption, 1);
        sViewsWithIds.put(R.id.profile_icon, 2);
        sViewsWithIds.put(R.id.username, 3);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Every bit is set so that hasPendingBindings() is true until invalidateAll() in the constructor sets 0x1.
     */
    private long mDirtyFlags = -1L;

    public VideoCardV2FooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VideoCardV2FooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DmtTextView) bindings[1]
            , (SmartCircleImageView) bindings[2]
            , (DmtTextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag records this binding on root after the root's plain tag has been cleared, so
        // the binding can later be found from the root view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override 
    public final void invalidateAll() {
        synchronized(this) {
            // The single dirty bit stays set until executeBindings() clears it, so hasPendingBindings() is true in between.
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
                // Only the mask changes; the views keep whatever content they already have.
                mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for all changes, so no observed field dirties this binding.
        return false;
    }
}
