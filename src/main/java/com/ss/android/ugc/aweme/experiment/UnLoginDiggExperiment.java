/*
 * Integer choices -1, 0, 5 and 10 for unlogin_digg_limit; DEFAULT, the 0 value, is tagged a =
 * true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;

@com.bytedance.ies.abmock.a.a_2(a = "unlogin_digg_limit")
public interface UnLoginDiggExperiment {

    @b_2
    int NEVER = -1;

    @b_2(a = true)
    int DEFAULT = 0;

    @b_2
    int COUNT_FIVE = 5;

    @b_2
    int COUNT_TEN = 10;

}
