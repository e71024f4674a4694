/*
 * A PreloadPolicy singleton with no members, returned by
 * DefaultVideoPreloadConfig.getPreloadPolicy.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import com.ss.android.ugc.aweme.video.preload.api.PreloadPolicy

internal object EmptyPreloadPolicy : PreloadPolicy
