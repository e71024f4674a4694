/*
 * Mutable holder: five Long timings start at 0, two Int codes at -1.
 */
package com.ss.android.ugc.aweme.player.sdk.api

class PlaybackTimings {

    var firstTime: Long = 0

    var secondTime: Long = 0

    var thirdTime: Long = 0

    var fourthTime: Long = 0

    var fifthTime: Long = 0

    var firstCode = -1

    var secondCode = -1
}
