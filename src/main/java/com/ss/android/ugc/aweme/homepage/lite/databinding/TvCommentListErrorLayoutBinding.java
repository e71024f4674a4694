package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

/**
 * The binding of tv_comment_list_error_layout under the name its callers use; it is the
 * ErrorContentBinding that the mapper makes for that layout.
 */
public abstract class TvCommentListErrorLayoutBinding extends ErrorContentBinding {
    protected TvCommentListErrorLayoutBinding(Object obj, View view, int i, DmtTextView contentView, AppCompatImageView iconView) {
        super(obj, view, i, contentView, iconView);
    }
}
