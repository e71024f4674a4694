/*
 * Gives typed access to the avatar, two buttons, two texts and root layout of the multi-account
 * guest switch dialog, and inflates that layout through the data binding library. The class only
 * holds view references and tracks no observable fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class MultiAccountGuestSwitchDialogBinding extends ViewDataBinding {
    public final SmartCircleImageView avatarImage;
    public final Button cancelButton;
    public final Button confirmButton;
    public final ConstraintLayout rootLayout;
    public final DmtTextView subtitleText;
    public final DmtTextView titleText;

    /**
     * The parameter order (avatar, confirm, cancel, title, subtitle, root) differs from the field
     * declaration order, so callers must pass views in this order.
     */
    protected MultiAccountGuestSwitchDialogBinding(Object obj, View view, int i, SmartCircleImageView avatarImage, Button confirmButton, Button cancelButton, DmtTextView titleText, DmtTextView subtitleText, ConstraintLayout rootLayout) {
        // Zero observable fields are passed to the parent whatever value of i is given.
        super(obj, view, 0);
        this.avatarImage = avatarImage;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
    }

    public static MultiAccountGuestSwitchDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the globally registered default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static MultiAccountGuestSwitchDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (MultiAccountGuestSwitchDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_multi_account_guest_switch_account_dialog, root, attachToRoot, component);
    }
}
