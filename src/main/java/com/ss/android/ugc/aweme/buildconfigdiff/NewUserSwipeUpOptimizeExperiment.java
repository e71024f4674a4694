/*
 * Integer constants 0 and 1 tied to launch_opt_swipeup; only DISABLE is tagged a = true.
 */
package com.ss.android.ugc.aweme.buildconfigdiff;

import com.bytedance.ies.abmock.a.b_2;

@com.bytedance.ies.abmock.a.a_2(a = "launch_opt_swipeup", b = true)
public interface NewUserSwipeUpOptimizeExperiment {

    @b_2(a = true)
    int DISABLE = 0;

    @b_2
    int ENABLE = 1;
}
