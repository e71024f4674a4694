/*
 * Holds final references to four text views of the tv_clear_history_dialog layout and inflates
 * that layout through data binding with the default component. The constructor fixes the parameter
 * order as cancel button, subtitle, title, confirm button. The concrete subclass has to follow
 * that order when passing its mapped views.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class ClearHistoryDialogBinding extends ViewDataBinding {
    public final DmtTextView cancelButton;
    public final DmtTextView confirmButton;
    public final DmtTextView subTitleView;
    public final DmtTextView titleView;

    protected ClearHistoryDialogBinding(Object obj, View view, int i, DmtTextView dmtTextView, DmtTextView dmtTextView2, DmtTextView dmtTextView3, DmtTextView dmtTextView4) {
        super(obj, view, 0);
        this.cancelButton = dmtTextView;
        this.subTitleView = dmtTextView2;
        this.titleView = dmtTextView3;
        this.confirmButton = dmtTextView4;
    }

    /**
     * Reached only through inflate. The returned binding is cast, so a layout bound to another
     * class throws ClassCastException.
     */
    @Deprecated
    private static ClearHistoryDialogBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ClearHistoryDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tv_clear_history_dialog, viewGroup, z, obj);
    }

    /**
     * The parent lends layout params; the view is attached to it when z is true.
     */
    public static ClearHistoryDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Uses the default component, which is null unless one has been set.
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
