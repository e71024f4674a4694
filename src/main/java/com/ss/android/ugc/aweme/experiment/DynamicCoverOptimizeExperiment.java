/*
 * Integer styles 0, 1 and 2 tied to dynamic_cover_style; only DEFAULT_STYLE is tagged a = true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;

@com.bytedance.ies.abmock.a.a_2(a = "dynamic_cover_style")
public interface DynamicCoverOptimizeExperiment {

    @b_2(a = true)
    int DEFAULT_STYLE = 0;

    @b_2
    int NINE_FRAME_STYLE = 1;

    @b_2
    int SIX_FRAME_STYLE = 2;
}
