/*
 * Declares int options 0 and 1 under the type annotation value "interction_button_style", and
 * DEFAULT (0) is the one marked a = true.
 */
package com.ss.android.ugc.aweme.feed.experiment;

import com.bytedance.ies.abmock.a.a_2;
import com.bytedance.ies.abmock.a.b_2;

@a_2(a = "interction_button_style")
public interface VideoInteractionExperiment {
    @b_2(a = true)
    public static final int DEFAULT = 0;
    /**
     * These three strings and NEED_SHOW_TEXT have no b_2 annotation, unlike DEFAULT and
     * DISPLAY_TEXT.
     */
    public static final String DEFAULT_COMMENT_TEXT = "";
    public static final String DEFAULT_DIGG_TEXT = "";
    public static final String DEFAULT_SHARE_TEXT = "";
    @b_2
    public static final int DISPLAY_TEXT = 1;
    public static final boolean NEED_SHOW_TEXT = false;
}
