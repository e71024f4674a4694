/*
 * Creates a LinearLayout by handing the inflating context and the parsed XML attributes directly
 * to its constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public final class LinearLayout_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new LinearLayout(context, attrs);
    }
}
