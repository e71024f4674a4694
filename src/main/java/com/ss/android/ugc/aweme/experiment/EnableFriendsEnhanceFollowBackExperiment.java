/*
 * Boolean pair for friends_enhance_followback; DISABLE is false and is the one tagged a = true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;

@com.bytedance.ies.abmock.a.a_2(a = "friends_enhance_followback")
public interface EnableFriendsEnhanceFollowBackExperiment {

    @b_2(a = true)
    boolean DISABLE = false;

    @b_2
    boolean ENABLE = true;
}
