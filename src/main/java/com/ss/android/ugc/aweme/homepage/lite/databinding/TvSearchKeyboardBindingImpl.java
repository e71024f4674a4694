/*
 * Concrete binding for the search keyboard layout. The constructor collects thirteen views from
 * the inflated hierarchy, casts each to its widget type and passes them to the parent constructor.
 * Nothing is bound from data. After invalidateAll schedules the first rebind, executeBindings only
 * clears the dirty flag, and the binding holds no other state.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.search.v1.EditTextWithoutCursorNavigation;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public final class TvSearchKeyboardBindingImpl extends TvSearchKeyboardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slot numbers 1 to 12 to the id-marked views; mapBindings writes each view it finds
     * into that slot of its result array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.search_keyboard_text_input_ghost_edit_text, 1);
        sViewsWithIds.put(R.id.search_input_icon, 2);
        sViewsWithIds.put(R.id.search_term_placeholder, 3);
        sViewsWithIds.put(R.id.search_input_cursor, 4);
        sViewsWithIds.put(R.id.search_input_underline_focus, 5);
        sViewsWithIds.put(R.id.search_grid_layout, 6);
        sViewsWithIds.put(R.id.search_keyboard_space_icon, 7);
        sViewsWithIds.put(R.id.search_keyboard_backspace_icon, 8);
        sViewsWithIds.put(R.id.search_bottom_buttons_container, 9);
        sViewsWithIds.put(R.id.keyboard_button_ghost_edit_text, 10);
        sViewsWithIds.put(R.id.search_keyboard_platform_keyboard_button, 11);
        sViewsWithIds.put(R.id.search_keyboard_search_button, 12);
    }

    public TvSearchKeyboardBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The array length 13 is the highest slot, 12, plus one; slot 0 holds the root view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private TvSearchKeyboardBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The parent's parameter order differs from slot order, so each slot is placed by hand:
        // slot 10 goes first and slot 1 second to last. Two same-typed slots swapped by mistake,
        // such as the ImageViews at 2 and 8, would still compile but connect the wrong views.
        super(bindingComponent, view, 0, (EditTextWithoutCursorNavigation) objArr[10], (LinearLayout) objArr[0], (RelativeLayout) objArr[9], (GridLayout) objArr[6], (View) objArr[4], (ImageView) objArr[2], (View) objArr[5], (ImageView) objArr[8], (TvCommonButton) objArr[11], (TvCommonButton) objArr[12], (ImageView) objArr[7], (EditTextWithoutCursorNavigation) objArr[1], (DmtTextView) objArr[3]);
        // Clears the root layout's lookup tag, then tags the root view with this binding so the
        // binding can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and requests a rebind, so the library runs executeBindings once.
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
        // The layout has no variables, so any id is reported as handled and nothing is stored or
        // rebound.
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so a change notice never triggers a rebind.
        return false;
    }
}
