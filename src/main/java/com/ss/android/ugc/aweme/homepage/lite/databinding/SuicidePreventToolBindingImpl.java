/*
 * Concrete binding for suicide_prevent_tool: mapBindings gathers the root and four id views, and
 * the constructor assigns them and marks the binding dirty. With nothing bound, executeBindings
 * just clears dirtyFlags, and hasPendingBindings reports true exactly while that flag is nonzero.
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

public final class SuicidePreventToolBindingImpl extends SuicidePreventToolBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding is pending from construction.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        // icon, title, line1 and line2 take slots 1 to 4; the root takes 0.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.line2, 4);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Claims every variable id and ignores the value.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public SuicidePreventToolBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private SuicidePreventToolBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // title is slot 2 but the parent's last argument, so the slots are passed as 1, 3, 4, 2 to
        // follow the parameter order.
        super(dataBindingComponent, view, 0, (SmartImageView) objArr[1], (DmtTextView) objArr[3], (DmtTextView) objArr[4], (DmtTextView) objArr[2]);
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Requests a rebind, which later runs executeBindings and clears the flag.
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
