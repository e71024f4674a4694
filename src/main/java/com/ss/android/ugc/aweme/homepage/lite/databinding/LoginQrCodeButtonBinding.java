/*
 * Binds a variant of the QR-code login layout whose code area is a frame, whose retry control is a
 * button and whose root is a linear layout. It reuses the same four view ids as the card-based QR
 * binding and has no variables or observed fields, so the rebind cycle only sets and clears one
 * dirty bit.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public final class LoginQrCodeButtonBinding extends LoginQrCodeButtonBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public LoginQrCodeButtonBinding(DataBindingComponent bindingComponent, View view) {
        // An array of 5: the root at 0 plus the static block's ids at 1 to 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private LoginQrCodeButtonBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The casts must agree with this layout's view types: here index 1 is a frame and index 4
        // a button, unlike the card-based binding, where the same ids are a card and a text view.
        super(bindingComponent, view, 0, (SmartImageView) objArr[2], (LinearLayout) objArr[3], (FrameLayout) objArr[1], (TvCommonButton) objArr[4], (LinearLayout) objArr[0]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.loginQrcodeLayout, 1);
        sViewsWithIds.put(R.id.loginQrCodeIv, 2);
        sViewsWithIds.put(R.id.loginQrcodeErrorLayout, 3);
        sViewsWithIds.put(R.id.loginQrcodeRetry, 4);
    }
}
