package com.ss.android.ugc.aweme.tv.feed

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.tv.common.FragmentStatus

/**
 * The main screen's navigation state: every page change is a [FragmentStatus] posted on
 * [navigationLiveData], which MainTvActivity observes and runs (its command table). Callers reach
 * the same LiveData as `commandLiveData`, `mNavigationLiveData` and `getNavigationEvent()`.
 */
open class MainTvViewModel : ViewModel() {

    val navigationLiveData = MutableLiveData<FragmentStatus>()

    val commandLiveData: MutableLiveData<FragmentStatus>
        get() = navigationLiveData

    val mNavigationLiveData: MutableLiveData<FragmentStatus>
        get() = navigationLiveData

    @JvmName("navigationEvent")
    fun getNavigationEvent(): MutableLiveData<FragmentStatus> = navigationLiveData

    @JvmName("navigationLiveDataOf")
    fun getNavigationLiveData(): MutableLiveData<FragmentStatus> = navigationLiveData

    companion object {
        /** A navigation command: the page name, its arguments and an optional payload (a User…). */
        @JvmStatic
        @JvmOverloads
        fun createCommand(name: String, bundle: Bundle? = null, extra: Any? = null): FragmentStatus =
            FragmentStatus(name, bundle, extra)

        @JvmStatic
        @JvmOverloads
        fun buildStatus(name: String, bundle: Bundle? = null, extra: Any? = null): FragmentStatus =
            createCommand(name, bundle, extra)
    }
}
