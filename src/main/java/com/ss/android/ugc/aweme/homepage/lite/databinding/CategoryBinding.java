/*
 * Binds the category menu layout: view ids are mapped to slots in a bindings array, the three text
 * views are handed to the base class, and the layout's root is kept here. Rebinds are driven by a
 * dirty-flag word guarded by the instance lock. executeBindings only clears those flags and
 * touches no view. The model passed through setVariable is stored, but this class reads nothing
 * from it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.feed.fragment.category.CategoryViewModel;

public final class CategoryBinding extends CategoryBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to their slot in the array that mapBindings fills; slot 0 is left for
     * the root view.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        viewIds.put(R.id.more_report, 1);
        viewIds.put(R.id.more_loop_or_not, 2);
        viewIds.put(R.id.more_personalized_or_not, 3);
    }

    public CategoryBinding(DataBindingComponent dataBindingComponent, View root) {
        // Asks for 4 slots: the root at 0 plus the three mapped text views at 1 to 3.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, includes, viewIds));
    }

    private CategoryBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: slot 2 is the loop text, slot 3 the
        // personalized text and slot 1 the report text.
        super(dataBindingComponent, root, 0, (DmtTextView) bindings[2], (DmtTextView) bindings[3], (DmtTextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Value 2 is the invalidate-all bit; a nonzero word is what hasPendingBindings reports
            // as pending.
            this.dirtyFlags = 2;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is accepted; any other id returns false to say this binding does not
        // hold it.
        if (2 != variableId) {
            return false;
        }
        setCategoryModel((CategoryViewModel) variable);
        return true;
    }

    private void setCategoryModel(CategoryViewModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the word under the lock marks all pending work as done.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        return false;
    }
}
