/*
 * Binds a banner layout whose LinearLayout root becomes BaseBannerBinding's container field. The
 * image, the AppCompatImageView and the two text views come from the mapped slots. Nothing is
 * bound to data: a dirty flag set by invalidateAll and cleared by executeBindings is all that
 * hasPendingBindings checks.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class ExclamationBannerBinding extends BaseBannerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.exclamation_mark, 1);
        sViewsWithIds.put(R.id.bannerImg, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
    }

    public ExclamationBannerBinding(DataBindingComponent component, View root) {
        // Five slots: the root at 0 plus four mapped ids.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private ExclamationBannerBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow BaseBannerBinding's parameter order, not slot order. bannerImg comes
        // from slot 2 and the icon from slot 1, while the root at slot 0 becomes container.
        super(component, view, 0, (SmartImageView) bindings[2], (AppCompatImageView) bindings[1], (LinearLayout) bindings[0], (DmtTextView) bindings[4], (DmtTextView) bindings[3]);
        // container is the root here, so this clears the root's tag before setRootTag puts this
        // binding on it.
        this.container.setTag(null);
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
                // No observed fields exist, so this always returns false.
                return false;
        }
    }
}
