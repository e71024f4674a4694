/*
 * Concrete binding for a search suggestion row. It pulls the root and six id-marked views from the
 * inflated row and passes them to the parent in the parent's parameter order. The row binds no
 * data, so the dirty-flag methods only record whether the first bind scheduled by invalidateAll
 * has run. Any content has to be written to the public view fields directly, because
 * executeBindings writes nothing.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class TvSearchSuggestionListItemBindingImpl extends TvSearchSuggestionListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.search_suggestion_profile_icon, 1);
        sViewsWithIds.put(R.id.search_suggestion_text, 2);
        sViewsWithIds.put(R.id.search_suggestion_trending_icon, 3);
        sViewsWithIds.put(R.id.search_suggestion_following_text_container, 4);
        sViewsWithIds.put(R.id.search_suggestion_following_text_separator, 5);
        sViewsWithIds.put(R.id.search_suggestion_following_text, 6);
    }

    public TvSearchSuggestionListItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven slots: the root at 0 and the six id-mapped views at 1 to 6.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private TvSearchSuggestionListItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 6 is passed second and slot 2 sixth. Both are DmtTextViews, and slots 3 and 5 are
        // both ImageViews, so a swap here would compile but exchange the texts or icons.
        super(bindingComponent, view, 0, (RelativeLayout) objArr[0], (DmtTextView) objArr[6], (RelativeLayout) objArr[4], (ImageView) objArr[5], (SmartCircleImageView) objArr[1], (DmtTextView) objArr[2], (ImageView) objArr[3]);
        this.rootLayout.setTag(null);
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
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Every id is reported as handled; nothing is stored because the row has no variables.
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
