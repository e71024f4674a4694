/*
 * Holds final references to four text views of the tv_block_confirmation_dialog_layout layout and
 * inflates that layout through data binding. The framework's result is cast to this type. The
 * constructor takes the views in the order cancel, confirm, content, title, and a subclass must
 * pass its mapped views in that same order.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class BlockConfirmationDialogBinding extends ViewDataBinding {
    public final DmtTextView cancelView;
    public final DmtTextView confirmView;
    public final DmtTextView contentView;
    public final DmtTextView titleView;

    protected BlockConfirmationDialogBinding(Object obj, View view, int i, DmtTextView dmtTextView, DmtTextView dmtTextView2, DmtTextView dmtTextView3, DmtTextView dmtTextView4) {
        super(obj, view, 0);
        this.cancelView = dmtTextView;
        this.confirmView = dmtTextView2;
        this.contentView = dmtTextView3;
        this.titleView = dmtTextView4;
    }

    /**
     * Only inflate calls this. The cast throws ClassCastException if the layout resolves to a
     * binding of another class.
     */
    @Deprecated
    private static BlockConfirmationDialogBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (BlockConfirmationDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tv_block_confirmation_dialog_layout, viewGroup, z, obj);
    }

    /**
     * viewGroup supplies layout params for the root; the view is attached to it when z is true.
     */
    public static BlockConfirmationDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passes the process-wide default component, which is null when none has been registered
        // with DataBindingUtil.setDefaultComponent.
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
