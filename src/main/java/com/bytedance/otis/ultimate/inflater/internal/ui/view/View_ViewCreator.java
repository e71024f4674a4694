/*
 * Creates a bare View from the inflating context and the attribute set via its two-argument
 * constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class View_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new View(context, attrs);
    }
}
