/*
 * Holds final references to a collection layout's name text, its video-count text and the
 * FrameLayout that hosts the video grid. The subclass constructor sets them once, in that
 * parameter order.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class CollectionBinding extends ViewDataBinding {
    public final DmtTextView nameView;
    public final DmtTextView videoCountView;
    public final FrameLayout videoGridView;

    protected CollectionBinding(Object obj, View view, int i, DmtTextView dmtTextView, DmtTextView dmtTextView2, FrameLayout frameLayout) {
        super(obj, view, 0);
        this.nameView = dmtTextView;
        this.videoCountView = dmtTextView2;
        this.videoGridView = frameLayout;
    }
}
