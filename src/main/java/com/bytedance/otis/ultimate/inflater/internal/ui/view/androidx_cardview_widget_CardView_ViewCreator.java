/*
 * Creates an AndroidX CardView for inflation, handing the given context and XML attribute set
 * straight to its two-argument constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

public final class androidx_cardview_widget_CardView_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(final Context context, final AttributeSet attrs) {
        return new CardView(context, attrs);
    }
}
