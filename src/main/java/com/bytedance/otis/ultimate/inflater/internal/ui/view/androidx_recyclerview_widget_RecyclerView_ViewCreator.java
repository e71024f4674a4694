/*
 * Creates an AndroidX RecyclerView during inflation, passing the given context and XML attribute
 * set straight to its two-argument constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class androidx_recyclerview_widget_RecyclerView_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(final Context context, final AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }
}
