package com.ss.android.ugc.mediabox.playerui.componnents.gesture

/**
 * 手势模块
 */
interface TouchListenerProvider
