/*
 * Exposes the preload_video_cover_opt level from AbMock and the constants callers compare it with;
 * levels 1 to 3 are private and reached only through their getters.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

object PreloadVideoCoverOptExp {
    const val OPT_LEVEL_0 = 0
    private const val OPT_LEVEL_1 = 1
    private const val OPT_LEVEL_2 = 2
    private const val OPT_LEVEL_3 = 3

    @JvmStatic
    fun getOptLevel1() = OPT_LEVEL_1
    @JvmStatic
    fun getOptLevel2() = OPT_LEVEL_2
    @JvmStatic
    fun getOptLevel3() = OPT_LEVEL_3

    /**
     * True for any level above 0, for example 2; a level of 0 or a negative level gives false.
     */
    @JvmStatic
    fun isPreloadVideoCoverOptEnabled() = AbMock.getInstance().getInt(
        true,
        "preload_video_cover_opt",
        31744,
        OPT_LEVEL_0
    ) > OPT_LEVEL_0

    @JvmStatic
    fun getPreloadVideoCoverOptLevel() = AbMock.getInstance().getInt(
        true,
        "preload_video_cover_opt",
        31744,
        OPT_LEVEL_0
    )
}
