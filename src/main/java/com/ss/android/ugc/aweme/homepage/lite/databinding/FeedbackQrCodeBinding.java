/*
 * Concrete binding for the feedback QR code layout, rooted at a LinearLayout, that finds its three
 * id-bearing views with mapBindings and passes them to FeedbackFreeformBinding2. It has no
 * variables or observed fields. invalidateAll sets one dirty bit and requests a rebind,
 * hasPendingBindings checks for any set bit, and executeBindings only clears the bits.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class FeedbackQrCodeBinding extends FeedbackFreeformBinding2 {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    private final LinearLayout rootLayout;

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
        // Slots 1 to 3 follow the root at slot 0, which gives the array size of 4 used by the
        // public constructor. Adding an id here needs both a larger size and a matching cast.
        viewsWithIds.put(R.id.submit_feedback_qr_code_layout, 1);
        viewsWithIds.put(R.id.submit_feedback_qr_code, 2);
        viewsWithIds.put(R.id.enter_freeform_button, 3);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public FeedbackQrCodeBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, includedLayouts, viewsWithIds));
    }

    private FeedbackQrCodeBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Each cast must match the view type in the layout. Slot 3, the toggle, goes first to
        // match the base parameter order, and slot 1, the frame, goes last.
        super(dataBindingComponent, view, 0, (ToggleButton) objArr[3], (SmartImageView) objArr[2], (FrameLayout) objArr[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
