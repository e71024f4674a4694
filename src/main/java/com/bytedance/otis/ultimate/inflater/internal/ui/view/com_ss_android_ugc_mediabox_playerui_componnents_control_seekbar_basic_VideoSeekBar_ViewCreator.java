/*
 * Creates a VideoSeekBar during inflation by passing the inflating context and the parsed XML
 * attribute set directly to its two-argument constructor, with no further setup.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.VideoSeekBar;

public final class com_ss_android_ugc_mediabox_playerui_componnents_control_seekbar_basic_VideoSeekBar_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new VideoSeekBar(context, attrs);
    }
}
