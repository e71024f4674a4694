package com.ss.android.ugc.aweme.video.preload.api.impl

import com.ss.android.ugc.aweme.video.preload.api.PreloadListener

// 空的预加载侦听器
internal object EmptyPreloadListener : PreloadListener
