/*
 * Builds a RelativeLayout for inflation by calling its constructor with the given context and
 * attribute set, nothing else.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public final class RelativeLayout_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new RelativeLayout(context, attrs);
    }
}
