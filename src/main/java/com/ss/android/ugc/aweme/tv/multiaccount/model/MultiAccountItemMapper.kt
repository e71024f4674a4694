/*
 * Turns a User into an AccountProfile for the account switcher, combining the user's fields with
 * the stored multi-account item.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.model

import com.ss.android.ugc.aweme.account.MultiAccountStorage
import com.ss.android.ugc.aweme.account.auth.AccountUserChecks
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.share.image.util.ImageUriUtils
import com.ss.android.ugc.aweme.tv.exp.StandardizeNamesExp
import com.ss.android.ugc.aweme.utils.UserUtils

object MultiAccountItemMapper {
    fun toMultiAccountItem(user: User): AccountProfile? {
        // A null uid or unique id, or no stored item for the uid, yields null instead of a
        // profile.
        if (user.getUid() == null || user.getUniqueId() == null) {
            return null
        }
        val item = MultiAccountStorage.get().getMultiAccountItemFor(user.getUid()) ?: return null
        return AccountProfile(
            user = item,
            id = user.getUid(),
            secId = user.getSecUid(),
            avatarUrl = ImageUriUtils.getUri(UserUtils.getAvatar(user)) ?: "",
            uniqueId = if (StandardizeNamesExp.isStandardizeNamesEnabled()) "@".plus(user.getUniqueId()) else user.getUniqueId(),
            nickname = if (StandardizeNamesExp.isStandardizeNamesEnabled()) user.getNickname() ?: "" else {""},
            isBanned = if (StandardizeNamesExp.isStandardizeNamesEnabled()) AccountUserChecks.isBanned(user) else {false},
        )
    }
}
