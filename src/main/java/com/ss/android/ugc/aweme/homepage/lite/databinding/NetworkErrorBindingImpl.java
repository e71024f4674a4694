/*
 * Builds a network-error binding over an inflated ConstraintLayout root. mapBindings extracts the
 * root, an icon, a title, a content text and a refresh button. The four views go to the
 * superclass, the root is tagged with this binding and a first rebind is queued. No data is bound,
 * so the binding cycle only raises and clears a dirty flag guarded by the instance lock.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public final class NetworkErrorBindingImpl extends TvCommonErrorLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final ConstraintLayout mBoundView0;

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
        sViewsWithIds.put(R.id.error_title, 2);
        sViewsWithIds.put(R.id.error_content, 3);
        sViewsWithIds.put(R.id.network_error_refresh, 4);
    }

    public NetworkErrorBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Five slots: root 0, then error_icon 1, error_title 2, error_content 3,
        // network_error_refresh 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private NetworkErrorBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots are passed as 3, 1, 2, 4: content text, icon, title text, refresh button.
        super(bindingComponent, view, 0, (DmtTextView) objArr[3], (ImageView) objArr[1], (DmtTextView) objArr[2], (TvCommonButton) objArr[4]);
        this.mBoundView0 = (ConstraintLayout) objArr[0];
        this.mBoundView0.setTag(null);
        setRootTag(view);
        // Sets the dirty flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
