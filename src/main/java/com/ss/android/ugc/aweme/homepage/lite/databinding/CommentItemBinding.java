/*
 * Binds a layout whose ConstraintLayout root holds a SmartCircleImageView, three DmtTextViews and
 * an IconTextView, and passes the root and those views to the superclass constructor. Nothing is
 * bound to data. invalidateAll sets a dirty flag and asks for a rebind, executeBindings only
 * clears the flag, and hasPendingBindings reports whether the flag is still set.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.IconTextView;

public final class CommentItemBinding extends CommentBubbleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so a new binding reports pending bindings until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.user_avatar, 1);
        sViewsWithIds.put(R.id.nick_name, 2);
        sViewsWithIds.put(R.id.comment_content, 3);
        sViewsWithIds.put(R.id.comment_date, 4);
        sViewsWithIds.put(R.id.comment_likes, 5);
    }

    public CommentItemBinding(DataBindingComponent component, View root) {
        // Six slots: the root at 0 plus the five mapped ids.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private CommentItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The root from bindings[0] goes first. The other slots are cast by number, for example
        // comment_likes maps to 5, so bindings[5] becomes the IconTextView.
        super(component, view, 0, (ConstraintLayout) bindings[0], (DmtTextView) bindings[3], (DmtTextView) bindings[4], (IconTextView) bindings[5], (DmtTextView) bindings[2], (SmartCircleImageView) bindings[1]);
        // rootLayout is read from the superclass, which received bindings[0]. Clearing its tag
        // removes the marker that mapBindings used.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and ignores the value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view takes a bound value, so clearing the flag is all this pass does.
            this.mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Normally schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // With zero observed fields, no id reaches a case, so this always returns false.
                return false;
        }
    }
}
