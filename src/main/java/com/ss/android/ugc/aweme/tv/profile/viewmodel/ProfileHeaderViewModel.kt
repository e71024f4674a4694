/*
 * Turns a profile User into display-ready LiveData values for a profile header. updateProfile
 * stores the user and the stats flag, then populateFields writes every field in one pass, so
 * observers see values taken from a single user. The writes use LiveData.value, which must run on
 * the main thread. Counts are clamped and formatted, and blank lines in the signature are
 * collapsed.
 */
package com.ss.android.ugc.aweme.tv.profile.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.account.user.AccountUserChecks
import com.ss.android.ugc.aweme.count.CountFormatter
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.utils.UserNameUtils
import com.ss.android.ugc.aweme.utils.UserUtils

class ProfileHeaderViewModel(
    private val application: Application
) : BaseViewModel<ProfileRepository>(
    application,
    ProfileRepository()
) {
    private var hidesStats = false
    val headerVisibility = MutableLiveData<Int>(View.GONE)

    val shortIdText = MutableLiveData("")
    val userName = MutableLiveData("")
    val avatarUrl = MutableLiveData("")
    val followingCount = MutableLiveData("")
    val followerCount = MutableLiveData("")
    val likesCount = MutableLiveData("")
    private val videoCount = MutableLiveData("")
    val signature = MutableLiveData("")
    val privateProfile = MutableLiveData(false)

    var user: User? = null
        private set

    fun updateProfile(user: User?, hidesStats: Boolean) {
        // A null user is ignored, and the fields from the previous call stay in place.
        user ?: return
        this.user = user
        this.hidesStats = hidesStats
        populateFields(user)
    }

    private fun populateFields(user: User) {
        // This reads the flag that updateProfile stores, so the flag must be set before
        // populateFields runs.
        headerVisibility.value = if (hidesStats) View.GONE else View.VISIBLE
        shortIdText.value = UserUtils.getUid(user) ?: ""
        userName.value = UserNameUtils.getDisplayName(user)
        avatarUrl.value = ImageUriUtils.getUrl(UserUtils.getAvatar(user)) ?: ""
        followingCount.value = formatCount(user.followingCount)
        followerCount.value = formatCount(user.followerCount)
        likesCount.value = formatCount(user.totalFavorited)
        videoCount.value = formatCount(user.awemeCount)
        signature.value = collapseBlankLines(user.signature)
        privateProfile.value = AccountUserChecks.isPrivate(user)
    }

    /**
     * Negative counts become 0 before formatting, so -5 shows as 0. Non-integer Numbers are
     * truncated by toLong.
     */
    private fun formatCount(count: Number): String = CountFormatter.format(count.toLong().coerceAtLeast(0L)).toString()

    private fun collapseBlankLines(text: String?): String {
        var normalized = text ?: return ""
        // replace makes one pass with non-overlapping matches, so it has to loop: "\n\n\n" becomes
        // "\n\n" on the first pass and "\n" on the second.
        while (normalized.contains("\n\n")) {
            normalized = normalized.replace("\n\n", "\n")
        }
        return normalized
    }
}
