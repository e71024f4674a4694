/*
 * Creates a BaseNavComponent view during inflation by passing the inflating context and the parsed
 * XML attribute set directly to its two-argument constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.ugc.aweme.tv.feed.fragment.sidenavv2.BaseNavComponent;

public final class com_ss_android_ugc_aweme_tv_feed_fragment_sidenavv2_BaseNavComponent_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new BaseNavComponent(context, attrs);
    }
}
