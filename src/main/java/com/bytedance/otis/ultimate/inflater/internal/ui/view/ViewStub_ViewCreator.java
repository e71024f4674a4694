/*
 * Creates a ViewStub placeholder by passing the inflating context and the XML attribute set to its
 * constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

public final class ViewStub_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new ViewStub(context, attrs);
    }
}
