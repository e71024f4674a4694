/*
 * Shares player UI state through LiveData: touch, seek, touch-event and phase data and control
 * visibility, plus a plain non-LiveData PlayerHandle reference.
 */
package com.ss.android.ugc.mediabox.playerui.model2

import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.mediabox.PlayerHandle
import com.ss.android.ugc.mediabox.viewmodel.ViewModelTags

class PlayerUiViewModel : ViewModelTags() {
    val touchState = MutableLiveData<TouchState>()
    val seekState = MutableLiveData<SeekState>()
    val touchEvents = MutableLiveData<TouchEventHolder>()
    val phaseState = MutableLiveData<TouchState>()
    val controlsVisible = MutableLiveData<Boolean>()

    var player: PlayerHandle? = null
}
