/*
 * Abstract binding for the multi-account logout dialog layout. It holds final references to an
 * avatar, confirm and cancel buttons, a prompt, a title and the root. Its inflate entry picks up
 * the default DataBindingComponent, builds the binding from
 * R.layout.tv_multi_account_logout_dialog through the library's inflateInternal, and casts the
 * result to this type.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public abstract class TvMultiAccountLogoutDialogBinding extends ViewDataBinding {
    public final SmartCircleImageView avatar;
    public final TvCommonButton confirmButton;
    public final TvCommonButton cancelButton;
    public final ConstraintLayout root;
    public final DmtTextView prompt;
    public final DmtTextView title;

    protected TvMultiAccountLogoutDialogBinding(Object obj, View view, int n,
                                                SmartCircleImageView avatar,
                                                TvCommonButton confirmButton,
                                                TvCommonButton cancelButton,
                                                ConstraintLayout constraintLayout,
                                                DmtTextView prompt,
                                                DmtTextView title) {
        // The n argument is not forwarded; zero observable fields are declared.
        super(obj, view, 0);
        this.avatar = avatar;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        root = constraintLayout;
        this.prompt = prompt;
        this.title = title;
    }

    // Attaches to the parent when bl is true
    public static TvMultiAccountLogoutDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // The default component is whatever DataBindingUtil.setDefaultComponent last stored.
        return TvMultiAccountLogoutDialogBinding.inflateInternal(layoutInflater, viewGroup, bl, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the dialog layout under the given parent, attaching only when attachToRoot is true,
     * and casts the binding to this type; the cast fails if that layout yields a different binding
     * class. The object argument is the DataBindingComponent handed on to the library call.
     */
    @Deprecated
    private static TvMultiAccountLogoutDialogBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object object) {
        return (TvMultiAccountLogoutDialogBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.tv_multi_account_logout_dialog, viewGroup, attachToRoot, object);
    }
}
