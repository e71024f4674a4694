/*
 * Data read from an attachment for a cover: the controller, video meta provider and layout info.
 */
package com.ss.android.ugc.mediabox.playerui.model

interface CoverSource {

    val controller: CoverController?

    val videoInfoProvider: VideoMetaProvider

    val layoutInfo: CoverLayoutInfo?
}
