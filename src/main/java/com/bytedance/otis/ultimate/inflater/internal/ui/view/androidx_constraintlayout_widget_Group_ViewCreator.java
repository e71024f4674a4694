/*
 * Creates a ConstraintLayout Group helper view from the inflating context and XML attribute set
 * through its two-argument constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.Group;

public final class androidx_constraintlayout_widget_Group_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(final Context context, final AttributeSet attrs) {
        return new Group(context, attrs);
    }
}
