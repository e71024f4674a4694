/*
 * Integer choices 0, 1 and 2 tied to back_refresh_strategy; only OLD is tagged a = true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;
import com.bytedance.ies.abmock.a.c_2;

@com.bytedance.ies.abmock.a.a_2(a = "back_refresh_strategy")
@c_2
public interface BackRefreshExperiment {
    @b_2(a = true)
    int OLD = 0;
    @b_2
    int BACK_TO_FEED_AND_REFRESH = 1;
    @b_2
    int BACK_TO_FEED = 2;
}
