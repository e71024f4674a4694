/*
 * Concrete birthday picker binding: mapBindings finds the root and eight id views in the inflated
 * view, and the constructor hands them to the parent's fields. No expression is bound, so
 * executeBindings only clears dirtyFlags, and the only variable accepted is the age gate model.
 * invalidateAll, executeBindings and hasPendingBindings all read or write dirtyFlags under this
 * object's lock.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateViewModel;

public final class BirthdayPickerBindingImpl extends BirthdayPickerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is left for the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.year_1, 1);
        sViewsWithIds.put(R.id.year_2, 2);
        sViewsWithIds.put(R.id.year_3, 3);
        sViewsWithIds.put(R.id.year_4, 4);
        sViewsWithIds.put(R.id.month_1, 5);
        sViewsWithIds.put(R.id.month_2, 6);
        sViewsWithIds.put(R.id.day_1, 7);
        sViewsWithIds.put(R.id.day_2, 8);
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public BirthdayPickerBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 9 slots: the root at 0, plus the eight ids mapped above at 1 through 8.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private BirthdayPickerBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Reorders slots into the parent's parameter order; for example, slot 7 (day_1) becomes
        // day1 and slot 1 (year_1) becomes year1.
        super(dataBindingComponent, view, 0, (DmtTextView) objArr[7], (DmtTextView) objArr[8], (DmtTextView) objArr[5], (DmtTextView) objArr[6], (DmtTextView) objArr[1], (DmtTextView) objArr[2], (DmtTextView) objArr[3], (DmtTextView) objArr[4]);
        this.rootLayout = (LinearLayout) objArr[0];
        // Clears the root's tag after mapping, and setRootTag then stores this binding on view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Starts the binding dirty and requests a rebind, so the first pass runs executeBindings.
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
            // hasPendingBindings() only checks for a nonzero value, so 2 marks the binding dirty just as 1 would.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean z;
        // 25 is the binding variable id of the age gate model
        if (25 == i) {
            setAgeGateModel((AgeGateViewModel) obj);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Only stores the model: no dirty bit is set and requestRebind is not called.
     */
    private void setAgeGateModel(AgeGateViewModel ageGateViewModel) {
        this.ageGateModel = ageGateViewModel;
    }
}
