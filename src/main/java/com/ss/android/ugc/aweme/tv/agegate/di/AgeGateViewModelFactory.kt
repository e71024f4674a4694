package com.ss.android.ugc.aweme.tv.agegate.di

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateViewModel

class AgeGateViewModelFactory(
    private val view: AgeGateViewModel,
    application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {

    // Always hands out the same pre-built view model, whatever class is asked for
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Unchecked cast: asking for an unrelated class fails later, at the caller, not here.
        return view as T
    }
}
