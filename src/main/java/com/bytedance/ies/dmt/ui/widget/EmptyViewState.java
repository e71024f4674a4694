/*
 * Package-private, mutable holder of everything an empty page shows. MtEmptyView.setStatus reads
 * the icon, title, description and button fields, each guarded by its visibility flag.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class EmptyViewState {

    boolean fullScreen;
    boolean showDivider;
    EmptyViewStyle emptyStyle;

    // title
    CharSequence title;
    boolean titleVisible;
    boolean titleSecondary;

    // description
    CharSequence description;
    boolean descriptionVisible;
    boolean descriptionLinkable;
    int maxLines;
    boolean clipContent;


    // Icon
    Drawable icon;
    /**
     * Kept apart from icon; MtEmptyView displays only the icon drawable.
     */
    int iconRes;
    boolean iconVisible;

    // button
    String buttonText;
    boolean buttonVisible;
    View.OnClickListener buttonClickListener;

    String subtitle;
    View.OnClickListener subtitleClickListener;

    int layoutMode;
}
