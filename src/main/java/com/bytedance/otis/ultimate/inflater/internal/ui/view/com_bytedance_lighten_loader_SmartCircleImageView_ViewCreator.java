/*
 * Creates a SmartCircleImageView during inflation by passing the inflating context and the parsed
 * XML attribute set directly to its constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.lighten.loader.SmartCircleImageView;

public final class com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new SmartCircleImageView(context, attrs);
    }
}
