/*
 * Event pairing a playback VideoAction with optional Bundle extras, null by default.
 */
package com.ss.android.ugc.aweme.tv.event

import android.os.Bundle

data class TvVideoEvent(val action: VideoAction, val extras: Bundle? = null)
