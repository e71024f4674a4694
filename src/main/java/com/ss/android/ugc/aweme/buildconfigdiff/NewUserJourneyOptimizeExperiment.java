/*
 * Integer constants 0 and 2 tied to new_user_optimize_option; only DISABLE is tagged a = true.
 */
package com.ss.android.ugc.aweme.buildconfigdiff;

import com.bytedance.ies.abmock.a.b_2;

@com.bytedance.ies.abmock.a.a_2(a = "new_user_optimize_option", b = true)
public interface NewUserJourneyOptimizeExperiment {

    @b_2(a = true)
    int DISABLE = 0;

    @b_2
    int RADICAL = 2;
}
