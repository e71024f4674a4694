package com.ss.android.ugc.mediabox.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * An event stream of the player UI view models: a LiveData whose value is set from the UI thread
 * (value) or from any thread (postValue), observed by the components.
 */
open class LiveEvent<T> : MutableLiveData<T>()
