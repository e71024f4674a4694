/*
 * Wires a LoginViewModel2's login text into one text view of the second login guide layout and
 * drives one included QR widget binding. The dirty mask uses bit 1 for the child widget, 2 for the
 * model's text field, 4 for a new model and 8 for a full invalidation. Setters and field-change
 * callbacks OR bits in and request a rebind. executeBindings takes and clears the mask under the
 * lock, rewrites the text only when a bit in 14 is set, and runs the child on every pass.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel2;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public final class TvDialogLoginGuideV2BindingImpl extends TvDialogLoginGuideV2Binding {
    /**
     * 20 slots: the root at 0, qrcodeFrame at 1, the code text at 2, the included widget binding
     * at 3, and the id-mapped views at 4 to 19.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(20);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    private final DmtTextView loginCodeText;
    private final ConstraintLayout rootLayout;

    static {
        // The view in slot 1 (qrcodeFrame) hosts tv_qrcode_widget, and that layout's binding is
        // stored in slot 3.
        sIncludes.setIncludes(1, new String[]{"tv_qrcode_widget"}, new int[]{3}, new int[]{R.layout.tv_qrcode_widget});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.login_modal_title, 4);
        sViewsWithIds.put(R.id.login_modal_sub_title, 5);
        sViewsWithIds.put(R.id.loginQrOtpLayout, 6);
        sViewsWithIds.put(R.id.qr_otp_selection_card, 7);
        sViewsWithIds.put(R.id.scan_qrcode_text, 8);
        sViewsWithIds.put(R.id.opt_code_text, 9);
        sViewsWithIds.put(R.id.qrcode_or_otpcode_view, 10);
        sViewsWithIds.put(R.id.qrcode_group, 11);
        sViewsWithIds.put(R.id.opt_code_group, 12);
        sViewsWithIds.put(R.id.login_code_header_first_text, 13);
        sViewsWithIds.put(R.id.login_code_header_second_text, 14);
        sViewsWithIds.put(R.id.loginOtpLayout, 15);
        sViewsWithIds.put(R.id.loginOtpErrorLayout, 16);
        sViewsWithIds.put(R.id.loginOtpRetry, 17);
        sViewsWithIds.put(R.id.status_view, 18);
        sViewsWithIds.put(R.id.not_now, 19);
    }

    public TvDialogLoginGuideV2BindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 20, sIncludes, sViewsWithIds));
    }

    private TvDialogLoginGuideV2BindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 19 (R.id.not_now) is cast to Button; if that layout view is not a Button,
        // construction fails with ClassCastException.
        super(dataBindingComponent, view, 2, (DmtTextView) bindings[13], (DmtTextView) bindings[14], (DmtTextView) bindings[5], (DmtTextView) bindings[4], (LinearLayout) bindings[16], (FrameLayout) bindings[15], (TvCommonButton) bindings[17], (LinearLayout) bindings[6], (LoginQrCodeButtonBindingBase) bindings[3], (Button) bindings[19], (LinearLayout) bindings[12], (DmtTextView) bindings[9], (ConstraintLayout) bindings[7], (LinearLayout) bindings[11], (ConstraintLayout) bindings[10], (FrameLayout) bindings[1], (DmtTextView) bindings[8], (DmtStatusView) bindings[18]);
        // Registering the included binding as contained routes any rebind it requests through this
        // binding.
        setContainedBinding(this.qrcodeWidget);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginCodeText = (DmtTextView) bindings[2];
        // Clears the marker tags the generated layout left on these views for mapBindings.
        this.loginCodeText.setTag(null);
        this.qrcodeFrame.setTag(null);
        setRootTag(view);
        // Schedules a full first pass; if no model has been set by the time it runs, the code text
        // is set to null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than OR-ing; bit 8 alone falls inside executeBindings' mask
            // of 14, so it triggers every refresh.
            this.mDirtyFlags = 8;
        }
        // The child is invalidated too, so a full rebind also refreshes its views.
        this.qrcodeWidget.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked first; a pending change in the child also
            // counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.qrcodeWidget.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only variable id 14 is accepted and routed to setViewModel; any other id changes nothing
        // and returns false.
        if (14 != variableId) {
            handled = false;
        } else {
            setViewModel((LoginViewModel2) variable);
        }
        return handled;
    }

    @Override
    public final void setViewModel(LoginViewModel2 loginViewModel2) {
        this.viewModel = loginViewModel2;
        synchronized (this) {
            // Bit 4 falls inside mask 14, so any new model, even null, makes the next pass re-read
            // the text and move the field registration.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child binding gets the same owner, so whatever it observes follows this binding's
        // lifecycle.
        this.qrcodeWidget.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the child widget binding and 1 is the login text field registered in
        // executeBindings; any other id is ignored.
        if (localFieldId == 0) {
            return onChangeQrcodeWidgetViewModel((LoginQrCodeButtonBindingBase) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeViewModelText((ObservableField) object, fieldId);
    }

    private boolean onChangeQrcodeWidgetViewModel(LoginQrCodeButtonBindingBase loginQrCodeButtonBindingBase, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 lies outside mask 14, so this change alone leaves the code text untouched; the
            // child is still run through executeBindingsOn.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelText(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 makes the next pass read the field's current value again.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the mask in one locked step means a change that arrives mid-pass
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LoginViewModel2 loginViewModel2 = this.viewModel;
        String loginInputValue = null;
        // 14: the text field (2), the view model (4) or everything (8) is dirty
        if ((14 & dirtyFlags) != 0) {
            ObservableField loginInputText = loginViewModel2 != null ? loginViewModel2.getLoginInputText() : null;
            // Moves the slot-1 listener to the current field, or drops it when the field is null,
            // so later updates to that field reach onChangeViewModelText.
            updateRegistration(1, loginInputText);
            if (loginInputText != null) {
                loginInputValue = (String) loginInputText.get();
            }
        }
        // Example: a new model sets 4, and 4 & 14 = 4, so the code text is rewritten; a child-only
        // change sets 1, and 1 & 14 = 0, so it is not.
        if ((14 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.loginCodeText, loginInputValue);
        }
        // The child runs on every pass, whatever bits were set, after this binding's own view is
        // updated.
        executeBindingsOn(this.qrcodeWidget);
    }
}
