/*
 * Concrete binding for the tab shell layout, rooted at a RelativeLayout, that finds five views by
 * id (the menu, two list groups, the content frame and a status view) and passes them, with the
 * root, to TabShellBinding. There are no variables or observables, so the dirty bits only signal a
 * pending rebind. invalidateAll sets one bit and schedules a rebind, executeBindings clears the
 * bits, and setVariable accepts any id.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class TabMenuBinding extends TabShellBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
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
        // Slots 1 to 5, plus the root in slot 0, give the array size of 6 used by the public
        // constructor.
        viewsWithIds.put(R.id.tab_menu, 1);
        viewsWithIds.put(R.id.tab_menu_top_group, 2);
        viewsWithIds.put(R.id.tab_menu_bottom_group, 3);
        viewsWithIds.put(R.id.tab_content, 4);
        viewsWithIds.put(R.id.tab_shell_status_view, 5);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public TabMenuBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, includedLayouts, viewsWithIds));
    }

    private TabMenuBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 0, the root, becomes tabShellRoot, which is why its tag is cleared next. Each cast
        // must match its slot's view type, or construction throws ClassCastException.
        super(dataBindingComponent, view, 0, (RelativeLayout) objArr[0], (FrameLayout) objArr[4], (LinearLayout) objArr[1], (ListView) objArr[3], (ListView) objArr[2], (DmtStatusView) objArr[5]);
        this.tabShellRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
