/*
 * Implements the login splash binding by locating its views. With no variables or observed fields,
 * its dirty state is one bit, set by invalidateAll and cleared by executeBindings. The static id
 * table tells mapBindings which slot each view with an id fills, and the private constructor
 * passes them to TvLoginSplashBinding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.ies.uikit.rtl.AutoRTLImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public final class TvLoginSplashBindingImpl extends TvLoginSplashBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so everything counts as pending; the constructor's invalidateAll narrows it to
     * 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.background_image, 1);
        sViewsWithIds.put(R.id.loginSplashNotNow, 2);
        sViewsWithIds.put(R.id.gotoLoginFragment, 3);
        sViewsWithIds.put(R.id.legal_info, 4);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts any variable id as handled without storing it, so no rebind follows.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public TvLoginSplashBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private TvLoginSplashBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 2 is the not-now button and slot 3 the go-to-login button, yet the constructor
        // receives them in reverse order, with gotoLoginButton before notNowButton.
        super(component, view, 0, (AutoRTLImageView) bindings[1], (FrameLayout) bindings[0], (TvCommonButton) bindings[3], (DmtTextView) bindings[4], (TvCommonButton) bindings[2]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
