/*
 * Concrete binding for the search reminder layout, with no bound expressions: the constructor maps
 * the root plus four id views into the parent's fields, then marks itself dirty. executeBindings
 * only clears the flag, so each rebind pass resets state without touching a view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class SearchResultReminderBindingImpl extends SearchResultReminderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map for mapBindings; the ids take slots 1 to 4 and the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so hasPendingBindings() reports the binding as dirty until executeBindings() clears it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.exclamation_mark, 1);
        sViewsWithIds.put(R.id.bannerImg, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Returns true for any variable id without storing the value.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public SearchResultReminderBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 5 slots: the root plus the four ids above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private SearchResultReminderBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The root at slot 0 becomes container; slot 1 (exclamation_mark) becomes icon and slot 2
        // (bannerImg) becomes image.
        super(dataBindingComponent, view, 0, (SmartImageView) objArr[2], (AppCompatImageView) objArr[1], (FrameLayout) objArr[0], (DmtTextView) objArr[4], (DmtTextView) objArr[3]);
        this.container.setTag(null);
        setRootTag(view);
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
            // Any nonzero value makes hasPendingBindings report pending work.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
