/*
 * Holds typed references to the multi-account screen's views: a title, a loading indicator, a
 * recycler list, a bottom text and the root constraint layout. The constructor stores each view as
 * given and reserves a fixed 0 observed-field slots in ViewDataBinding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class MultiAccountBinding extends ViewDataBinding {
    public final DmtTextView bottomText;
    public final DmtLoadingLayout loadingIndicator;
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootLayout;
    public final DmtTextView titleText;

    protected MultiAccountBinding(Object component, View view, int localFieldCount, DmtTextView bottomText, ConstraintLayout rootLayout, DmtLoadingLayout loadingIndicator, DmtTextView titleText, RecyclerView recyclerView) {
        super(component, view, 0);
        this.bottomText = bottomText;
        this.rootLayout = rootLayout;
        this.loadingIndicator = loadingIndicator;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }
}
