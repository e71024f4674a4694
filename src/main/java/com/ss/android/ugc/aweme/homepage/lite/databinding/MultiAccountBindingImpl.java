/*
 * Implements the multi-account binding by locating its views, with no variables and no observed
 * fields, so its dirty state is a single bit. invalidateAll sets that bit and executeBindings
 * clears it. The id table built in the static block guides mapBindings in the public constructor,
 * which hands the views it finds to MultiAccountBinding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class MultiAccountBindingImpl extends MultiAccountBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every variable id without storing anything, so setting a variable never
     * fails here and never schedules a rebind.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public MultiAccountBindingImpl(DataBindingComponent component, View view) {
        // Five slots: the root sits at index 0 and the four ids from the static table fill 1 to 4.
        // The static block runs when the class is initialized, before any constructor, even though
        // it appears last.
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private MultiAccountBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (DmtTextView) bindings[4], (ConstraintLayout) bindings[0], (DmtLoadingLayout) bindings[1], (DmtTextView) bindings[2], (RecyclerView) bindings[3]);
        // -1 marks everything as pending until invalidateAll, the next call, narrows it to the
        // single bit 1.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.multi_account_loading_indicator, 1);
        sViewsWithIds.put(R.id.multi_account_main_fragment_title, 2);
        sViewsWithIds.put(R.id.multi_account_recycler_view, 3);
        sViewsWithIds.put(R.id.multi_account_bottom_text, 4);
    }
}
