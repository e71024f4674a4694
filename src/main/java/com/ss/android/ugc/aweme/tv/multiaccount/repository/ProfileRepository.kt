/*
 * Fetches another user's profile and reduces it to a share string, which is the avatar URI of the
 * returned user.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.repository

import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.multiaccount.model.AccountProfile
import com.ss.android.ugc.aweme.tv.profile.api.ProfileApi
import com.ss.android.ugc.aweme.tv.profile.fragment.user.UserResponse
import com.ss.android.ugc.aweme.utils.UserUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Provide APIs to retrieve user information.
 */
class ProfileRepository constructor(private val profileApi: ProfileApi) {

    fun fetchShareText(viewing: AccountProfile): Observable<String> {
        // A missing secId is sent as an empty string. The map runs on the io thread, and only its
        // result is delivered on the main thread.
        return profileApi.getOtherUserV2(viewing.secId ?: "", "", "0")
            .map {
                formatShareText(viewing, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    private fun formatShareText(viewing: AccountProfile, response: UserResponse): String {
        // Returns "" when the avatar has no URI; checkText does not alter the returned value.
        val avatarUrl = ImageUriUtils.getUri(UserUtils.getAvatar(response.user)) ?: ""
        checkText(viewing.id, avatarUrl)
        return avatarUrl
    }

    // Empty text is tolerated; the check has no effect.
    private fun checkText(label: String?, text: String) {
        if (text.isEmpty()) {
        }
    }
}
