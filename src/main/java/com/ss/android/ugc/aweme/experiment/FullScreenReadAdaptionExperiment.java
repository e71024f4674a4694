/*
 * Boolean pair for enable_full_screen_read_adaption; here the true value, ENABLE, is tagged a =
 * true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;

@com.bytedance.ies.abmock.a.a_2(a = "enable_full_screen_read_adaption")
public interface FullScreenReadAdaptionExperiment {

    @b_2(a = true)
    boolean ENABLE = true;

    @b_2
    boolean DISABLE = false;
}
