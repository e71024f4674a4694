/*
 * Binds the login screen: it maps fourteen view slots, holds an included QR-code widget binding,
 * and shows a status string from LoginViewModel2. Model changes, status field changes and widget
 * changes set bits in dirtyFlags under the instance lock. executeBindings clears the bits, updates
 * the status text when its mask matches, and then runs the included widget's bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each forward to the widget so both
 * bindings stay in step.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel2;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public final class LoginBinding extends LoginBindingBase {
    /**
     * Sized for 14 slots, so it matches the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1;
    private final DmtTextView statusText;
    private final LinearLayout titleContainer;

    static {
        // The view in slot 1 holds an include of tv_qrcode_widget, whose binding is placed in slot
        // 3.
        includes.setIncludes(1, new String[]{"tv_qrcode_widget"}, new int[]{3}, new int[]{R.layout.tv_qrcode_widget});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.login_top_layout, 4);
        viewIds.put(R.id.loginTopTip, 5);
        viewIds.put(R.id.loginSecondTip, 6);
        viewIds.put(R.id.loginCodeLayout, 7);
        viewIds.put(R.id.login_code_header_first_text, 8);
        viewIds.put(R.id.login_code_header_second_text, 9);
        viewIds.put(R.id.tv_url_login_prompt_view, 10);
        viewIds.put(R.id.loginOtpLayout, 11);
        viewIds.put(R.id.loginOtpErrorLayout, 12);
        viewIds.put(R.id.loginOtpRetry, 13);
    }

    public LoginBinding(DataBindingComponent dataBindingComponent, View root) {
        // Slots run from 0 to 13. Slots 0 to 3 are root, title container, status text and the
        // included widget; slots 4 to 13 are the mapped ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 14, includes, viewIds));
    }

    private LoginBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable-field registrations: local id 0 for the widget and 1 for
        // the status field.
        super(dataBindingComponent, root, 2, (DmtTextView) bindings[8], (DmtTextView) bindings[9], (LinearLayout) bindings[7], (LinearLayout) bindings[0], (LinearLayout) bindings[12], (FrameLayout) bindings[11], (TvCommonButton) bindings[13], (LoginQrCodeButtonBindingBase) bindings[3], (DmtTextView) bindings[6], (RelativeLayout) bindings[4], (DmtTextView) bindings[5], (LinearLayout) bindings[10]);
        this.topContainer.setTag(null);
        // Marks the included widget binding as contained by this one, so its rebinds are driven
        // from here.
        setContainedBinding(this.qrcodeWidget);
        this.titleContainer = (LinearLayout) bindings[1];
        this.titleContainer.setTag(null);
        this.statusText = (DmtTextView) bindings[2];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Value 8 is the invalidate-all bit, which sits apart from bits 1, 2 and 4.
            this.dirtyFlags = 8;
        }
        // Invalidates the included widget too, or its views would keep stale values after a full
        // refresh.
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
        // Checked outside the lock: the widget keeps its own pending state.
        if (this.qrcodeWidget.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 14 is accepted; any other id returns false.
        if (14 != variableId) {
            return false;
        }
        setLoginModel((LoginViewModel2) variable);
        return true;
    }

    private void setLoginModel(LoginViewModel2 loginModel) {
        this.model = loginModel;
        synchronized (this) {
            // Bit 4 marks the model as changed, so mask 14 picks it up and the status text is
            // redone.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included widget can also observe lifecycle-aware data.
        this.qrcodeWidget.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is cast to the included widget binding, and id 1 to the status string field.
        switch (localFieldId) {
            case 0:
                return onQrcodeWidgetChanged((LoginQrCodeButtonBindingBase) object, fieldId);
            case 1:
                return onStatusChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onQrcodeWidgetChanged(LoginQrCodeButtonBindingBase loginQrCodeButtonBindingBase, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 is outside mask 14, so a widget-only change skips the status text and only
            // reaches executeBindingsOn.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onStatusChanged(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Only a whole-value change (field id 0) marks the status text dirty.
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Swapping the flags to zero inside the lock keeps changes made during binding for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginViewModel2 model = this.model;
        String str = null;
        // Bit 1: login input text field, bit 2: view model.
        if (!((dirtyFlags & 15) == 0 || (dirtyFlags & 14) == 0)) {
            // Example: flags of 8 from invalidateAll give 8 & 14 = 8, so the field is read; flags
            // of 1 give 1 & 14 = 0, so this is skipped.
            ObservableField loginInputText;
            if (model != null) {
                loginInputText = model.getLoginInputText();
            } else {
                loginInputText = null;
            }
            // Points registration slot 1 at the current model's field, or clears it when the model
            // is null.
            updateRegistration(1, loginInputText);
            if (loginInputText != null) {
                str = (String) loginInputText.get();
            }
        }
        if ((dirtyFlags & 14) != 0) {
            // A null model or field leaves str null, and the status text is set to null.
            TextViewBindingAdapter.setText(this.statusText, str);
        }
        // Runs after the parent's own updates, so the included widget binds in the same pass.
        executeBindingsOn(this.qrcodeWidget);
    }
}
