/*
 * Holds the views of the tv_age_gate_login_dialog layout and offers the static inflate and bind
 * entry points, which pass this layout id to the data binding library. The library builds the
 * concrete binding, and that binding hands its views to the constructor. The QR login part is held
 * as a nested binding object rather than as single views, so its widgets are reached through that
 * field.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

/**
 * Views of the quit-login dialog: title, description, three tips and the included QR code login widget.
 */
public abstract class QuitLoginDialogBinding extends ViewDataBinding {
    @NonNull
    public final DmtTextView contentTip1;

    @NonNull
    public final DmtTextView contentTip2;

    @NonNull
    public final DmtTextView contentTip3;

    @NonNull
    public final DmtTextView dialogDescription;

    @NonNull
    public final LinearLayout dialogDescriptionContainer;

    @NonNull
    public final View dialogDescriptionPh1;

    @NonNull
    public final View dialogDescriptionPh2;

    @NonNull
    public final ImageView dialogQuitImg;

    @NonNull
    public final DmtTextView dialogQuitPrefix;

    @NonNull
    public final DmtTextView dialogQuitSuffix;

    @NonNull
    public final ConstraintLayout qrcodeContainer;

    @NonNull
    public final DmtTextView dialogTitle;

    @NonNull
    public final FrameLayout dialogTitleContainer;

    @NonNull
    public final View dialogTitlePh;

    @NonNull
    public final ImageView imgTip1;

    @NonNull
    public final ImageView imgTip2;

    @NonNull
    public final ImageView imgTip3;

    /**
     * The binding of the included QR login layout, built alongside this one. Its own views are
     * read through it, for example qrcodeLoginBinding and then its fields, and not through this
     * class.
     */
    @NonNull
    public final QrcodeLoginBindingBase qrcodeLoginBinding;

    /**
     * Parameters must follow this exact order. Many share DmtTextView or View types, so a swapped
     * pair still compiles but binds each field to the wrong view. _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected QuitLoginDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, DmtTextView contentTip1, DmtTextView contentTip2, DmtTextView contentTip3, DmtTextView dialogDescription, LinearLayout dialogDescriptionContainer, View dialogDescriptionPh1, View dialogDescriptionPh2, ImageView dialogQuitImg, DmtTextView dialogQuitPrefix, DmtTextView dialogQuitSuffix, ConstraintLayout qrcodeContainer, DmtTextView dialogTitle, FrameLayout dialogTitleContainer, View dialogTitlePh, ImageView imgTip1, ImageView imgTip2, ImageView imgTip3, QrcodeLoginBindingBase qrcodeLoginBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTip1 = contentTip1;
        this.contentTip2 = contentTip2;
        this.contentTip3 = contentTip3;
        this.dialogDescription = dialogDescription;
        this.dialogDescriptionContainer = dialogDescriptionContainer;
        this.dialogDescriptionPh1 = dialogDescriptionPh1;
        this.dialogDescriptionPh2 = dialogDescriptionPh2;
        this.dialogQuitImg = dialogQuitImg;
        this.dialogQuitPrefix = dialogQuitPrefix;
        this.dialogQuitSuffix = dialogQuitSuffix;
        this.qrcodeContainer = qrcodeContainer;
        this.dialogTitle = dialogTitle;
        this.dialogTitleContainer = dialogTitleContainer;
        this.dialogTitlePh = dialogTitlePh;
        this.imgTip1 = imgTip1;
        this.imgTip2 = imgTip2;
        this.imgTip3 = imgTip3;
        this.qrcodeLoginBinding = qrcodeLoginBinding;
    }

    @NonNull
    public static QuitLoginDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.getDefaultComponent, which is null
        // unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QuitLoginDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout inflated is tv_age_gate_login_dialog; the inflate and bind paths both use
        // this id. inflateInternal returns the binding the mapper creates for it. When
        // attachToRoot is false, root only provides layout params.
        return ViewDataBinding.<QuitLoginDialogBinding>inflateInternal(inflater, R.layout.tv_age_gate_login_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static QuitLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's top element gets no layout params from its layout_
        // attributes until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    public static QuitLoginDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuitLoginDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view tree. The tree must come from tv_age_gate_login_dialog, and the
        // cast holds only if the mapper's binding for that id extends this class.
        return (QuitLoginDialogBinding) bind(component, view, R.layout.tv_age_gate_login_dialog);
    }
}
