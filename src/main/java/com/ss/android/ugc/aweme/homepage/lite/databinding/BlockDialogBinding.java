/*
 * Holds final references to the block, block-info and cancel text views of the
 * tv_block_dialog_layout layout, and inflates that layout with the default binding component. The
 * constructor takes the views as block, block info, cancel. inflate goes through a private helper
 * that casts the framework's result to this type.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class BlockDialogBinding extends ViewDataBinding {
    public final DmtTextView blockInfoView;
    public final DmtTextView blockView;
    public final DmtTextView cancelView;

    protected BlockDialogBinding(Object obj, View view, int i, DmtTextView dmtTextView, DmtTextView dmtTextView2, DmtTextView dmtTextView3) {
        super(obj, view, 0);
        this.blockView = dmtTextView;
        this.blockInfoView = dmtTextView2;
        this.cancelView = dmtTextView3;
    }

    /**
     * The cast fails with ClassCastException if the layout maps to a binding of another class.
     */
    @Deprecated
    private static BlockDialogBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (BlockDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tv_block_dialog_layout, viewGroup, z, obj);
    }

    public static BlockDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The layout inflates against the given parent, so layout_ attributes on its root are kept,
        // and the view is attached when requested.
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
