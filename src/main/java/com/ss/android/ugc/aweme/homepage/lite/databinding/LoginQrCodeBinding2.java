/*
 * Concrete binding for the login QR code layout, rooted at a FrameLayout, that resolves a card and
 * an image view by id and passes them, with the root, to QrCodeCardBinding. Nothing is data-bound,
 * so the dirty bits only mark a pending rebind and executeBindings just clears them. setVariable
 * accepts every variable id and ignores it.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class LoginQrCodeBinding2 extends QrCodeCardBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * This initializer runs after the super constructor returns and before the rest of the
     * constructor body, so the constructor's invalidateAll call still overwrites it with 1.
     */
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
        viewsWithIds.put(R.id.loginQrcodeLayout, 1);
        viewsWithIds.put(R.id.loginQrCodeIv, 2);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    public LoginQrCodeBinding2(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, includedLayouts, viewsWithIds));
    }

    private LoginQrCodeBinding2(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 0, the root, is passed as the FrameLayout, slot 1 as the CardView and slot 2 as the
        // image. The array size of 3 covers exactly these slots, and each cast must match the
        // layout's view type.
        super(dataBindingComponent, view, 0, (SmartImageView) objArr[2], (CardView) objArr[1], (FrameLayout) objArr[0]);
        this.loginQrCodeLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
