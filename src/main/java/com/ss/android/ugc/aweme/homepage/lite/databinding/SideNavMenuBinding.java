/*
 * Concrete side-navigation binding rooted at a FrameLayout. mapBindings finds eleven views by id,
 * and the constructor passes them, with the root, to SideNavBinding. The only variable it accepts
 * has id 25; it is cast to SideNavViewModel and stored in navModel, and no field is observed. The
 * dirty bits only record a pending rebind: invalidateAll sets one and executeBindings clears them.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavViewModel;
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenavv2.BaseNavComponent;

public final class SideNavMenuBinding extends SideNavBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 is used here rather than 1. Any nonzero value counts as pending, and
            // executeBindings clears every bit either way.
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
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        viewsWithIds.put(R.id.background, 1);
        viewsWithIds.put(R.id.background2, 2);
        viewsWithIds.put(R.id.navigation_bar_root, 3);
        viewsWithIds.put(R.id.top_list, 4);
        viewsWithIds.put(R.id.more_label, 5);
        viewsWithIds.put(R.id.view_constraints, 6);
        viewsWithIds.put(R.id.content_list, 7);
        viewsWithIds.put(R.id.bottom_list, 8);
        viewsWithIds.put(R.id.feedback_menu_item, 9);
        viewsWithIds.put(R.id.settings_menu_item, 10);
        viewsWithIds.put(R.id.secondary_content_list, 11);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean z = true;
        // Any other id returns false, telling the caller the variable does not belong to this
        // layout. A non-SideNavViewModel object passed under id 25 throws ClassCastException.
        if (25 == i) {
            setNavModel((SideNavViewModel) obj);
        } else {
            z = false;
        }
        return z;
    }

    private void setNavModel(SideNavViewModel navModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested, so setting it
        // updates no view.
        this.navModel = navModel;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public SideNavMenuBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 12, includedLayouts, viewsWithIds));
    }

    private SideNavMenuBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The root FrameLayout in slot 0 becomes backgroundFrame, whose tag is cleared next. Slots
        // 1 to 11 are cast in the base parameter order, and each cast must match that slot's view
        // type in the layout.
        super(dataBindingComponent, view, 0, (SmartCircleImageView) objArr[1], (SmartCircleImageView) objArr[2], (LinearLayout) objArr[8], (RecyclerView) objArr[7], (BaseNavComponent) objArr[9], (TextView) objArr[5], (ConstraintLayout) objArr[3], (FrameLayout) objArr[0], (RecyclerView) objArr[11], (BaseNavComponent) objArr[10], (BaseNavComponent) objArr[4], (View) objArr[6]);
        this.backgroundFrame.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
