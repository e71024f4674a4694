package com.ss.android.ugc.aweme.tv.profile.fragment.user.a

import androidx.databinding.ObservableField
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.base.BaseViewModel

/**
 * One video card of UserProfileViewModel's list: the video, its cover url and its formatted play
 * count.
 */
class AwemeItemViewModel(model: AwemeItemModel) :
    BaseViewModel<AwemeItemModel>(AppContextHolder.getApplication(), model) {
    val aweme = ObservableField<Aweme>()
    val cover = ObservableField<String>()
    val playCount = ObservableField<String>()
}
