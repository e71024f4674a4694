/*
 * Binds the one-time-code login screen around an included QR-code card. It maps seven view slots
 * and marks its dirty bits when the card changes or on invalidateAll. executeBindings clears the
 * bits and then runs the card's bindings. Lifecycle owner, invalidation and pending checks are
 * forwarded to the card so the card and this screen refresh together.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class OtpLoginBinding extends OtpLoginBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1;
    private final FrameLayout rootFrame;

    static {
        // The view in slot 1 (the otp root) includes tv_splash_qrcode_widget, and that binding is
        // placed in slot 2.
        includes.setIncludes(1, new String[]{"tv_splash_qrcode_widget"}, new int[]{2}, new int[]{R.layout.tv_splash_qrcode_widget});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 3);
        viewIds.put(R.id.otp_code_content, 4);
        viewIds.put(R.id.loginQrcodeErrorLayout, 5);
        viewIds.put(R.id.loginQrcodeRetry, 6);
    }

    public OtpLoginBinding(DataBindingComponent dataBindingComponent, View root) {
        // Seven slots: root 0, otp root 1, included card 2, and mapped ids 3 to 6.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 7, includes, viewIds));
    }

    private OtpLoginBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable registration, local id 0, used for the included card.
        super(dataBindingComponent, root, 1, (LinearLayout) bindings[5], (DmtTextView) bindings[6], (DmtTextView) bindings[4], (QrCodeCardBinding) bindings[2], (LinearLayout) bindings[1], (DmtTextView) bindings[3]);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Registers this binding as the card's container, so the card's rebinds are driven from
        // here.
        setContainedBinding(this.qrcodeWidget);
        this.otpRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Value 2 is the invalidate-all bit; bit 1 comes from card changes.
            this.dirtyFlags = 2;
        }
        // Also invalidates the card, so a full refresh reaches its views.
        this.qrcodeWidget.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, since the card keeps its own pending state.
        if (this.qrcodeWidget.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as handled without storing the value.
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.qrcodeWidget.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the included card, is handled.
        if (localFieldId != 0) {
            return false;
        }
        return onQrcodeWidgetChanged((QrCodeCardBinding) object, fieldId);
    }

    private boolean onQrcodeWidgetChanged(QrCodeCardBinding qrCodeCardBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 only marks a card change; executeBindings has no mask that reads it and just
            // runs the card.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // This pass has no views of its own to update, so the only work is running the card's
        // bindings.
        executeBindingsOn(this.qrcodeWidget);
    }
}
