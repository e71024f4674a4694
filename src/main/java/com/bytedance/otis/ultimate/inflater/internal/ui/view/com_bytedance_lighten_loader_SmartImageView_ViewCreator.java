/*
 * Creates a SmartImageView for inflation by handing the inflating context and the parsed XML
 * attribute set straight to its constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.lighten.loader.SmartImageView;

public final class com_bytedance_lighten_loader_SmartImageView_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new SmartImageView(context, attrs);
    }
}
