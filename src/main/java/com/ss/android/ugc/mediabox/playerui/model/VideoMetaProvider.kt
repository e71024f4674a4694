/*
 * Exposes a video's VideoMeta: its ready flag, duration and size pair.
 */
package com.ss.android.ugc.mediabox.playerui.model

interface VideoMetaProvider {
    val videoMeta: VideoMeta
}
