/*
 * Binds the QR-code login screen, whose root directly includes the QR card layout. It tracks dirty
 * bits for invalidateAll and card changes. executeBindings clears the bits and then runs the
 * card's bindings. Lifecycle owner, invalidation and pending checks are forwarded to the card so
 * both refresh together.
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

public final class QrcodeLoginBinding extends QrcodeLoginBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1;
    private final FrameLayout rootFrame;

    static {
        // The include sits in slot 0, the root frame itself, and its card binding is placed in
        // slot 1.
        includes.setIncludes(0, new String[]{"tv_splash_qrcode_widget"}, new int[]{1}, new int[]{R.layout.tv_splash_qrcode_widget});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.loginQrcodeErrorLayout, 2);
        viewIds.put(R.id.loginQrcodeRetry, 3);
    }

    public QrcodeLoginBinding(DataBindingComponent dataBindingComponent, View root) {
        // Four slots: root 0, card 1, error layout 2 and retry text 3.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, includes, viewIds));
    }

    private QrcodeLoginBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The 1 reserves local observable id 0 for the included card.
        super(dataBindingComponent, root, 1, (LinearLayout) bindings[2], (DmtTextView) bindings[3], (QrCodeCardBinding) bindings[1]);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Makes this binding the card's container so the card's rebinds route through here.
        setContainedBinding(this.qrcodeWidget);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Value 2 marks a full invalidation; bit 1 comes from card changes.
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
        // Pending work in the card counts as pending for this screen as well.
        if (this.qrcodeWidget.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id and stores nothing.
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.qrcodeWidget.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the card, is handled; other ids return false.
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
            // Bit 1 just records the card change; the next executeBindings clears it and runs the
            // card.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // No views of its own are bound here, so the pass only runs the card's bindings.
        executeBindingsOn(this.qrcodeWidget);
    }
}
