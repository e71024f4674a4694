/*
 * Holds the data for one grid card: the video in awemeField, a formatted play count and an isTop
 * flag. title is derived from awemeField.
 */
package com.ss.android.ugc.aweme.tv.profile.viewmodel

import androidx.databinding.ObservableField
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.common2.TvCommonBase

internal class VideoItemViewModel(
    base: TvCommonBase
) : BaseViewModel<TvCommonBase>(
    AppContextHolder.getApplication(),
    TvCommonBase()
) {
    val awemeField = ObservableField<Aweme>()
    /** The card's title (PinnedVideoBinding): the video's description, following awemeField. */
    val title: ObservableField<String> = object : ObservableField<String>(awemeField) {
        // Reads desc on every get and returns null while awemeField is empty. Because awemeField
        // is passed as a dependency, changes to it notify title's observers.
        override fun get(): String? = awemeField.get()?.desc
    }
    val playCountField = ObservableField<String>()
    var isTop = false
}
