package com.ss.android.ugc.kidsmode.settings.likedvideo.adapter

import android.app.Application
import androidx.databinding.ObservableField
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.base.BaseViewModel

// The passed repository is not used; a fresh one is handed to the base class.
class LikedVideoViewModel(repository: LikedVideoRepository) : BaseViewModel<LikedVideoRepository>(AppContextHolder.getApplication() as Application, LikedVideoRepository()) {
    /**
     * The adapter's click handler reads aid and authorUid from here. When this is empty, the aid
     * is logged as null and the author as "".
     */
    val awemeData: ObservableField<Aweme> = ObservableField<Aweme>()
    val awemeId: ObservableField<String> = ObservableField<String>()
    val authorUid: ObservableField<String> = ObservableField<String>()
}
