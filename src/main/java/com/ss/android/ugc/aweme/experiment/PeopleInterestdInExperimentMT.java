/*
 * Integer pair 0 and 1 tied to other_page_recommend_users; OLD is tagged a = true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;

@com.bytedance.ies.abmock.a.a_2(a = "other_page_recommend_users")
public interface PeopleInterestdInExperimentMT {

    @b_2(a = true)
    int OLD = 0;

    @b_2
    int EXPERIMENT = 1;
}
