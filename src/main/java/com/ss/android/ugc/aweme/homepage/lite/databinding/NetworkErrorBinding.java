/*
 * Holds final references to a network-error layout's content text, icon, title text and refresh
 * button. The constructor assigns them once in that parameter order, which a subclass must match
 * when passing its mapped views.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

public abstract class NetworkErrorBinding extends ViewDataBinding {
    public final DmtTextView contentView;
    public final ImageView iconView;
    public final TvCommonButton refreshButton;
    public final DmtTextView titleView;

    protected NetworkErrorBinding(Object obj, View view, int i, DmtTextView dmtTextView, ImageView imageView, DmtTextView dmtTextView2, TvCommonButton tvCommonButton) {
        super(obj, view, 0);
        this.contentView = dmtTextView;
        this.iconView = imageView;
        this.titleView = dmtTextView2;
        this.refreshButton = tvCommonButton;
    }
}
