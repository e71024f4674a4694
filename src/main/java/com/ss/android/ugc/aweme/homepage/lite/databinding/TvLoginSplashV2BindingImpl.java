/*
 * Binds the second login splash layout, which includes a tv_login_combine_bar layout whose binding
 * is held in includedBinding. The class keeps its own dirty mask but forwards pending checks,
 * invalidation, the lifecycle owner and each binding pass to the included binding, so the two act
 * as one. Changes reported for the included binding arrive through onFieldChange on slot 0 and set
 * bit 1.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.ies.uikit.rtl.AutoRTLImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class TvLoginSplashV2BindingImpl extends TvLoginSplashV2Binding {
    /**
     * Sized for the 8 binding slots this layout maps; the static block fills in its single
     * include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    /**
     * Located by tag at slots 0 and 1 rather than through the id table.
     */
    private final ConstraintLayout rootLayout;
    private final LinearLayout tiktokContainer;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked first, and the included binding decides the answer only when
            // none are set.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.includedBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The included binding is invalidated as well, so a full refresh reaches its views.
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((OtpLoginBindingBase) object, fieldId);
    }

    private boolean onChangeViewModel(OtpLoginBindingBase otpLoginBindingBase, int fieldId) {
        // Only field id 0, which covers all properties, sets bit 1; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing a value.
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The included binding's pending work runs inside this pass, after this binding's own
        // flags are cleared.
        executeBindingsOn(this.includedBinding);
    }

    public TvLoginSplashV2BindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 8, sIncludes, sViewsWithIds));
    }

    private TvLoginSplashV2BindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (AutoRTLImageView) bindings[3], (DmtTextView) bindings[7], (DmtTextView) bindings[5], (AutoRTLImageView) bindings[4], (DmtTextView) bindings[6], (OtpLoginBindingBase) bindings[2]);
        // Registers this binding as the container of the included one before invalidateAll below
        // requests the first rebind.
        setContainedBinding(this.includedBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tiktokContainer = (LinearLayout) bindings[1];
        this.tiktokContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        // Declares that the view in slot 1, the tiktok container, holds an include of
        // tv_login_combine_bar whose binding goes into slot 2.
        sIncludes.setIncludes(1, new String[]{"tv_login_combine_bar"}, new int[]{2}, new int[]{R.layout.tv_login_combine_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image, 3);
        sViewsWithIds.put(R.id.iv_tiktok_logo, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.link_tiktok, 6);
        sViewsWithIds.put(R.id.browse_as_guest, 7);
    }
}
