/*
 * Concrete binding for the navigation bar layout, rooted at a RelativeLayout, that finds fifteen
 * views by id and passes them, with the root, to NavigationBarBindingBase. The bar's icons, labels
 * and badge are not data-bound here: setVariable accepts any id without storing it, onFieldChange
 * never reports a change, and the dirty bits only mark a pending rebind. invalidateAll sets one
 * bit and requests a rebind. executeBindings clears the bits, after which hasPendingBindings
 * returns false.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class NavigationBarBinding2 extends NavigationBarBindingBase {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    static {
        // Slot numbers run from 1 to 15 after the root's slot 0, which is why the constructor
        // sizes the array at 16. Each slot must match the cast the private constructor applies;
        // for example, profile_icon at 5 and red_badge at 6 are both read as SmartCircleImageView.
        viewsWithIds.put(R.id.background, 1);
        viewsWithIds.put(R.id.navigation_bar_root, 2);
        viewsWithIds.put(R.id.home_icon, 3);
        viewsWithIds.put(R.id.search_icon, 4);
        viewsWithIds.put(R.id.profile_icon, 5);
        viewsWithIds.put(R.id.red_badge, 6);
        viewsWithIds.put(R.id.profile_icon_label, 7);
        viewsWithIds.put(R.id.search_icon_label, 8);
        viewsWithIds.put(R.id.home_icon_label, 9);
        viewsWithIds.put(R.id.categories_icon_label, 10);
        viewsWithIds.put(R.id.feedback_icon_label, 11);
        viewsWithIds.put(R.id.settings_icon_label, 12);
        viewsWithIds.put(R.id.categories_icon, 13);
        viewsWithIds.put(R.id.feedback_icon, 14);
        viewsWithIds.put(R.id.settings_icon, 15);
    }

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

    public NavigationBarBinding2(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 16, includedLayouts, viewsWithIds));
    }

    private NavigationBarBinding2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Arguments follow the base constructor's parameter order, so the slots are passed out of
        // numeric order. A cast that does not match the layout throws ClassCastException when the
        // binding is created.
        super(dataBindingComponent, view, 0, (ImageView) objArr[1], (ImageView) objArr[13], (TextView) objArr[10], (ImageView) objArr[14], (TextView) objArr[11], (ImageView) objArr[3], (TextView) objArr[9], (ConstraintLayout) objArr[2], (SmartCircleImageView) objArr[5], (TextView) objArr[7], (SmartCircleImageView) objArr[6], (RelativeLayout) objArr[0], (ImageView) objArr[4], (TextView) objArr[8], (ImageView) objArr[15], (TextView) objArr[12]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
