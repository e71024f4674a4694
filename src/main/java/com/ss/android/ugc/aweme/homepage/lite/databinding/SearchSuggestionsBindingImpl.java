/*
 * Implements the search suggestions binding by locating its views, with no variables and no
 * observed fields. Its dirty state is one bit, which invalidateAll sets and executeBindings
 * clears. The static id table tells mapBindings which slot each view with an id fills, and the
 * private constructor passes those views to SearchSuggestionsBinding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class SearchSuggestionsBindingImpl extends SearchSuggestionsBinding {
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
     * Returns true for any variable id without storing a value, so no rebind follows.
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

    public SearchSuggestionsBindingImpl(DataBindingComponent component, View view) {
        // Five slots: the root at 0 and the four ids from the static table at 1 to 4. The static
        // block runs at class initialization, before this constructor, although it appears last.
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private SearchSuggestionsBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Argument order differs from slot order: the search term text is slot 1 and the
        // suggestions container is slot 2, yet the container is passed first.
        super(component, view, 0, (ConstraintLayout) bindings[0], (FrameLayout) bindings[2], (TextView) bindings[1], (DmtTextView) bindings[3], (FrameLayout) bindings[4]);
        // Marks everything as pending until invalidateAll, the next call, narrows it to bit 1.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.search_term_text_view, 1);
        sViewsWithIds.put(R.id.search_suggestions_fragment_container, 2);
        sViewsWithIds.put(R.id.search_trending_or_result_title, 3);
        sViewsWithIds.put(R.id.search_trending_results_fragments_container, 4);
    }
}
