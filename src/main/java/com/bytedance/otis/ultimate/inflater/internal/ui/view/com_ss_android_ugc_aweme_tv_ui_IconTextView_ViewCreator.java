/*
 * Creates an IconTextView for inflation, handing the given context and XML attribute set straight
 * to its two-argument constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.ugc.aweme.tv.ui.IconTextView;

public final class com_ss_android_ugc_aweme_tv_ui_IconTextView_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new IconTextView(context, attrs);
    }
}
