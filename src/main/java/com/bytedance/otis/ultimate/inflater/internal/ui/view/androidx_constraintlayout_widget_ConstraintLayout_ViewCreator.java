/*
 * Creates an AndroidX ConstraintLayout during inflation by handing the given context and the
 * parsed XML attribute set directly to its constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class androidx_constraintlayout_widget_ConstraintLayout_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new ConstraintLayout(context, attrs);
    }
}
