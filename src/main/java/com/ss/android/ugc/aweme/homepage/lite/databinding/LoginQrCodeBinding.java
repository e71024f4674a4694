/*
 * Binds the QR-code login layout: a card holding the code image, an error layout and a retry text,
 * all inside a root frame. It has no variables or observed fields, so the binding cycle only sets
 * and clears one dirty bit, and executeBindings never changes a view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class LoginQrCodeBinding extends LoginQrCodeBindingBase {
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

    public LoginQrCodeBinding(DataBindingComponent bindingComponent, View view) {
        // The array size of 5 covers the root at index 0 and the four ids from the static block at
        // 1 to 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private LoginQrCodeBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Base argument order differs from index order: image 2, error layout 3, card 1, retry 4,
        // root 0, so any reordering of the id table must be mirrored here.
        super(bindingComponent, view, 0, (SmartImageView) objArr[2], (LinearLayout) objArr[3], (CardView) objArr[1], (DmtTextView) objArr[4], (FrameLayout) objArr[0]);
        this.mDirtyFlags = -1;
        // Clears the root's binding tag after mapping, as the library expects for views it located
        // by tag.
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
