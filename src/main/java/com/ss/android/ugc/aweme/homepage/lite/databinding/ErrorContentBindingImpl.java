/*
 * Binds an error layout whose LinearLayout root holds an icon and a content text. mapBindings
 * returns a three-slot array, and the constructor passes the text and the icon to its superclass
 * and requests the first rebind. Its state is a single dirty flag behind the instance lock;
 * invalidateAll raises it and executeBindings clears it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class ErrorContentBindingImpl extends TvCommentListErrorLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final LinearLayout mBoundView0;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.error_icon, 1);
        sViewsWithIds.put(R.id.error_content, 2);
    }

    public ErrorContentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three slots: root 0, error_icon 1, error_content 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ErrorContentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The superclass gets the content text first (slot 2) and the icon second (slot 1).
        super(bindingComponent, view, 0, (DmtTextView) objArr[2], (AppCompatImageView) objArr[1]);
        this.mBoundView0 = (LinearLayout) objArr[0];
        this.mBoundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Always false. The constructor registers zero observed local fields, so no field change can
     * mark this binding dirty.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
