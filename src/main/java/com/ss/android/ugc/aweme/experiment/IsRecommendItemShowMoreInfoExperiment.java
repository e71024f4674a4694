/*
 * Boolean pair for recommend_item_show_more_info; DISABLE, the false value, is the one tagged a =
 * true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;

/**
 * 控制个人主页信息展示
 */
@com.bytedance.ies.abmock.a.a_2(a = "recommend_item_show_more_info")
public interface IsRecommendItemShowMoreInfoExperiment {

    @b_2(a = true)
    boolean DISABLE = false;

    @b_2
    boolean ENABLE = true;

}
