/*
 * Concrete suicide_prevent binding with no bound expressions. The constructor collects the root
 * and five id views from mapBindings, passes the five to the parent, keeps the root privately, and
 * calls invalidateAll. After that, invalidateAll and executeBindings set dirtyFlags to 1 and 0
 * under this object's lock.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class SuicidePreventBindingImpl extends SuicidePreventBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives left_container slot 1 through right_container slot 5; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so hasPendingBindings() reports pending work until executeBindings() resets it to 0.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.left_container, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.right_container, 5);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Returns true for every variable id and keeps nothing.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public SuicidePreventBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 6 slots: the root plus the five ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private SuicidePreventBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 2 (banner) goes first and slot 3 (title) last, matching the parent's parameter
        // order rather than the slot order.
        super(dataBindingComponent, view, 0, (SmartImageView) objArr[2], (LinearLayout) objArr[1], (LinearLayout) objArr[5], (DmtTextView) objArr[4], (DmtTextView) objArr[3]);
        this.rootLayout = (LinearLayout) objArr[0];
        // Clears the root's tag, and setRootTag then attaches this binding to view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // No expressions exist, so clearing the flag is the whole bind.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The write happens under the same lock that hasPendingBindings() and executeBindings() use, so they never race on
            // dirtyFlags.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
