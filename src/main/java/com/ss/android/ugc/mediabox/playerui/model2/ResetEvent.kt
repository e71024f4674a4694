/*
 * Exposes a single LiveEvent with no payload, carrying only its occurrence.
 */
package com.ss.android.ugc.mediabox.playerui.model2

import com.ss.android.ugc.mediabox.viewmodel.LiveEvent
import com.ss.android.ugc.mediabox.viewmodel.ViewModelTags

class ResetEvent: ViewModelTags() {
    val event = LiveEvent<Unit>()
}
