/*
 * Boolean pair for stop_main_anim_when_invisible; DISABLE is false and is tagged a = true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;

@com.bytedance.ies.abmock.a.a_2(a = "stop_main_anim_when_invisible")
public interface StopAnimWhenInvisibleExperiment {

    @b_2(a = true)
    boolean DISABLE = false;

    @b_2
    boolean ENABLE = true;
}
