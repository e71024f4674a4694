/*
 * Holds the five views of a banner layout, a SmartImageView, an AppCompatImageView, a LinearLayout
 * and two DmtTextViews, as public final fields that subclasses fill through this constructor.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;

public abstract class BaseBannerBinding extends ViewDataBinding {
    public final SmartImageView bannerImg;
    public final LinearLayout container;
    public final AppCompatImageView exclamationMark;
    public final DmtTextView subtitle;
    public final DmtTextView title;

    protected BaseBannerBinding(Object obj, View view, int i, SmartImageView bannerImg, AppCompatImageView exclamationMark, LinearLayout container, DmtTextView subtitle, DmtTextView title) {
        // The count i is not forwarded. The superclass always gets 0 observed fields, which is why
        // the subclasses' onFieldChange never finds a matching id.
        super(obj, view, 0);
        this.bannerImg = bannerImg;
        this.exclamationMark = exclamationMark;
        this.container = container;
        this.subtitle = subtitle;
        this.title = title;
    }
}
