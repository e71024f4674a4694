/*
 * Holds final references to the eight located views of a video grid item, from the loading frame
 * to the item's own frame, assigned once in the constructor.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;

public abstract class VideoGridItemBindingBase extends ViewDataBinding {
    public final FrameLayout loadingFrame;
    public final CardView pinnedBanner;
    public final DmtTextView totalPlayTimes;
    public final ImageView videoBorder;
    public final SmartImageView videoCover;
    public final SmartImageView videoCoverBottomOverlay;
    public final SmartImageView videoCoverTintedOverlay;
    public final FrameLayout videoGridItem;

    /**
     * The parameter order is loading frame, banner, play count text, border, cover, bottom
     * overlay, tinted overlay, item frame, and the concrete binding's casts must match it. 0
     * observed fields are declared and the int argument is dropped.
     */
    protected VideoGridItemBindingBase(Object obj, View view, int i, FrameLayout frameLayout, CardView cardView, DmtTextView dmtTextView, ImageView imageView, SmartImageView smartImageView, SmartImageView smartImageView2, SmartImageView smartImageView3, FrameLayout frameLayout2) {
        super(obj, view, 0);
        this.loadingFrame = frameLayout;
        this.pinnedBanner = cardView;
        this.totalPlayTimes = dmtTextView;
        this.videoBorder = imageView;
        this.videoCover = smartImageView;
        this.videoCoverBottomOverlay = smartImageView2;
        this.videoCoverTintedOverlay = smartImageView3;
        this.videoGridItem = frameLayout2;
    }
}
