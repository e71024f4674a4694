/*
 * Exposes observable text fields for data binding. nickname and signature stay null unless set
 * from inside this class, while title and imageUrl start as empty fields ready to bind.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.user.viewmodel

import androidx.databinding.ObservableField
import com.ss.android.ugc.aweme.tv.base.BaseViewModel

class UserInfoViewModel : BaseViewModel<com.ss.android.ugc.aweme.tv.base.BaseModel>() {
    var nickname: ObservableField<String>? = null
        private set
    var signature: ObservableField<String>? = null
        private set

    /** The video row's title and thumbnail URL (VideoItemTextBinding). */
    val title = ObservableField<String>()
    val imageUrl = ObservableField<String>()
}
