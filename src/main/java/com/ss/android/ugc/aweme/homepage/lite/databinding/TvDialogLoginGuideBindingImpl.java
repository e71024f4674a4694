/*
 * Wires a LoginViewModel2's login text into one text view of the login guide dialog and drives two
 * included QR widget bindings. A dirty mask records what changed: bits 1 and 4 for the child
 * widgets, 2 for the model's text field, 8 for a new model and 16 for a full invalidation. Setters
 * and field-change callbacks OR bits in and request a rebind. executeBindings then takes and
 * clears the mask under the lock, rewrites the text only when a relevant bit is set, and runs both
 * children on every pass.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.account.business.loginfailure.LoginViewModel2;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public final class TvDialogLoginGuideBindingImpl extends TvDialogLoginGuideBinding {
    /**
     * 16 slots: the root at 0, three tagged views at 1 to 3, the two included bindings at 4 and 5,
     * and the id-mapped views at 6 to 15.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(16);
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    private final DmtTextView loginTitleText;
    private final CardView rootCard;

    static {
        // The view in slot 1 (stored as otpFrame) hosts tv_qrcode_v2_widget, whose binding lands
        // in slot 4; slot 2 (qrcodeFrame) hosts tv_qrcode_widget, landing in slot 5.
        sIncludes.setIncludes(1, new String[]{"tv_qrcode_v2_widget"}, new int[]{4}, new int[]{R.layout.tv_qrcode_v2_widget});
        sIncludes.setIncludes(2, new String[]{"tv_qrcode_widget"}, new int[]{5}, new int[]{R.layout.tv_qrcode_widget});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.login_modal_title, 6);
        sViewsWithIds.put(R.id.login_modal_sub_title, 7);
        sViewsWithIds.put(R.id.status_view, 8);
        sViewsWithIds.put(R.id.loginQrOtpLayout, 9);
        sViewsWithIds.put(R.id.qrcode_group, 10);
        sViewsWithIds.put(R.id.login_web_url, 11);
        sViewsWithIds.put(R.id.loginOtpLayout, 12);
        sViewsWithIds.put(R.id.loginOtpErrorLayout, 13);
        sViewsWithIds.put(R.id.loginOtpRetry, 14);
        sViewsWithIds.put(R.id.not_now, 15);
    }

    public TvDialogLoginGuideBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    private TvDialogLoginGuideBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 3, (DmtTextView) bindings[7], (DmtTextView) bindings[6], (LinearLayout) bindings[13], (FrameLayout) bindings[12], (TvCommonButton) bindings[14], (LinearLayout) bindings[9], (LoginQrCodeBindingBase) bindings[4], (LoginQrCodeButtonBindingBase) bindings[5], (DmtTextView) bindings[11], (DmtTextView) bindings[15], (LinearLayout) bindings[10], (FrameLayout) bindings[2], (FrameLayout) bindings[1], (DmtStatusView) bindings[8]);
        // Registering the included bindings as contained routes any rebind they request through
        // this binding.
        setContainedBinding(this.qrcodeV2Widget);
        setContainedBinding(this.qrcodeWidget);
        this.rootCard = (CardView) bindings[0];
        // Clears the marker tags the generated layout left on these views for mapBindings.
        this.rootCard.setTag(null);
        this.loginTitleText = (DmtTextView) bindings[3];
        this.loginTitleText.setTag(null);
        this.qrcodeFrame.setTag(null);
        this.otpFrame.setTag(null);
        setRootTag(view);
        // Schedules a full first pass; if no model has been set by the time it runs, the title
        // text is set to null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than OR-ing; bit 16 alone falls inside executeBindings'
            // mask of 26, so it triggers every refresh.
            this.mDirtyFlags = 16;
        }
        // Children are invalidated too, so a full rebind also refreshes their views.
        this.qrcodeV2Widget.invalidateAll();
        this.qrcodeWidget.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked first; a pending change in either child also
            // counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.qrcodeV2Widget.hasPendingBindings()) {
            return true;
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
            // Bit 8 falls inside mask 26, so any new model, even null, makes the next pass re-read
            // the text and move the field registration.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Child bindings get the same owner, so whatever they observe follows this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.qrcodeV2Widget.setLifecycleOwner(lifecycleOwner);
        this.qrcodeWidget.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids: 0 and 2 are the child widget bindings, and 1 is the login text field
        // registered in executeBindings; other ids are ignored.
        if (localFieldId == 0) {
            return onChangeQrcodeWidgetViewModel((LoginQrCodeButtonBindingBase) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelText((ObservableField) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeQrcodeV2WidgetViewModel((LoginQrCodeBindingBase) object, fieldId);
    }

    private boolean onChangeQrcodeWidgetViewModel(LoginQrCodeButtonBindingBase loginQrCodeButtonBindingBase, int fieldId) {
        // Only field id 0 of the child counts as a change; other ids return false without marking
        // anything.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 lies outside mask 26, so this change alone leaves the title text untouched;
            // the child is still run through executeBindingsOn.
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

    private boolean onChangeQrcodeV2WidgetViewModel(LoginQrCodeBindingBase loginQrCodeBindingBase, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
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
        // 26: the text field (2), the view model (8) or everything (16) is dirty
        if ((26 & dirtyFlags) != 0) {
            ObservableField loginInputText = loginViewModel2 != null ? loginViewModel2.getLoginInputText() : null;
            // Moves the slot-1 listener to the current field, or drops it when the field is null,
            // so later updates to that field reach onChangeViewModelText.
            updateRegistration(1, loginInputText);
            if (loginInputText != null) {
                loginInputValue = (String) loginInputText.get();
            }
        }
        // Example: a text change sets 2, and 2 & 26 = 2, so the title is rewritten; a child change
        // sets 1, and 1 & 26 = 0, so it is not.
        if ((26 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.loginTitleText, loginInputValue);
        }
        // Both children run on every pass, whatever bits were set, after this binding's own view
        // is updated.
        executeBindingsOn(this.qrcodeV2Widget);
        executeBindingsOn(this.qrcodeWidget);
    }
}
