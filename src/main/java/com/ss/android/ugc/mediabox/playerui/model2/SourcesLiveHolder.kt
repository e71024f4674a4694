/*
 * Publishes the current PlayerSources through MutableLiveData so observers receive replacements.
 */
package com.ss.android.ugc.mediabox.playerui.model2

import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.mediabox.viewmodel.ViewModelTags

class SourcesLiveHolder: ViewModelTags() {
    val sources = MutableLiveData<PlayerSources>()
}
