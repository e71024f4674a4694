/*
 * Declares int constants 0 to 3 under the type annotation value "share_button_style"; only
 * DEFAULT, 0, is marked with a = true.
 */
package com.ss.android.ugc.aweme.feed.experiment;

import com.bytedance.ies.abmock.a.a_2;
import com.bytedance.ies.abmock.a.b_2;

@a_2(a = "share_button_style")
public interface ShareButtonStyleExperiment {
    @b_2(a = true)
    public static final int DEFAULT = 0;
    @b_2
    public static final int STYLE_NUM = 3;
    @b_2
    public static final int STYLE_PLAIN = 1;
    @b_2
    public static final int STYLE_TEXT = 2;
}
