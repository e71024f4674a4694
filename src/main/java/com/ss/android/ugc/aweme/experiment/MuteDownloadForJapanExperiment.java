/*
 * Boolean pair for download_video_with_mute: OLD is false and tagged a = true, and MUTE_DOWNLOAD
 * is true.
 */
package com.ss.android.ugc.aweme.experiment;

import com.bytedance.ies.abmock.a.b_2;
import com.bytedance.ies.abmock.a.c_2;

@com.bytedance.ies.abmock.a.a_2(a = "download_video_with_mute")
@c_2
public interface MuteDownloadForJapanExperiment {

    @b_2(a = true)
    boolean OLD = false;

    @b_2
    boolean MUTE_DOWNLOAD = true;
}
