/*
 * Integer pair 0 and 1 tied to fan_following_list_recommend; only DISABLE is tagged a = true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;

/**
 * 页面推人信息流内容
 */
@com.bytedance.ies.abmock.a.a_2(a = "fan_following_list_recommend")
public interface FanFollowingListRecommendExperiemnt {
    @b_2(a = true)
    int DISABLE = 0;
    @b_2
    int ENABLE = 1;
}
