/*
 * Creates a FrameLayout by passing the inflating context and the XML attribute set straight to its
 * constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class FrameLayout_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new FrameLayout(context, attrs);
    }
}
