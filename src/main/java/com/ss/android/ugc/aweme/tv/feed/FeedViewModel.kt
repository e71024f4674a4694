package com.ss.android.ugc.aweme.tv.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The main screen's shared view model (the subset the network layer uses; the feed part owns the
 * full class). toastLiveData carries one-shot notices such as "force_logout" or a ban type to the
 * main activity.
 */
open class FeedViewModel : ViewModel() {
    val toastLiveData = MutableLiveData<String>()
}
