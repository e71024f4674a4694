/*
 * Names the two ad request triggers, each carrying integer code 1 or 2.
 */
package com.ss.android.ugc.aweme.commercialize.profile.talent.request

enum class TalentAdRequestSource(val SOURCE: Int) {
    // 进入视频
    PROFILE_AD_REQUEST_SOURCE_ENTER_DRAW(1),

    // 加载更多
    PROFILE_AD_REQUEST_SOURCE_LOAD_MORE(2);
}
