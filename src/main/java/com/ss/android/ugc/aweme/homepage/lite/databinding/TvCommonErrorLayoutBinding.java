package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.ImageView;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

/**
 * The binding of tv_common_error_layout under the name its callers use; it is the
 * NetworkErrorBinding that the mapper makes for that layout.
 */
public abstract class TvCommonErrorLayoutBinding extends NetworkErrorBinding {
    protected TvCommonErrorLayoutBinding(Object obj, View view, int i, DmtTextView contentView, ImageView iconView,
                                         DmtTextView titleView, TvCommonButton refreshButton) {
        super(obj, view, i, contentView, iconView, titleView, refreshButton);
    }
}
