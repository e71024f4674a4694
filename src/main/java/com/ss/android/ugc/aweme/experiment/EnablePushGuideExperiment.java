/*
 * Integer choices 0, 1 and 2 tied to push_guide_type; only OLD is tagged a = true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;

@com.bytedance.ies.abmock.a.a_2(a = "push_guide_type")
public interface EnablePushGuideExperiment {

    @b_2(a = true)
    int OLD = 0;

    @b_2
    int GUIDE_SHOW_ALL = 1;

    @b_2
    int GUIDE_SHOW_INBOX = 2;
}
