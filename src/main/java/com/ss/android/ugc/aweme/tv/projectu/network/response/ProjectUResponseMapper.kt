/*
 * Flattens a dispatch reply into a PopupResponse built from only the first notice and that
 * notice's first action.
 */
package com.ss.android.ugc.aweme.tv.projectu.network.response

import com.ss.android.ugc.aweme.tv.projectu.model.PopupResponse

fun NetworkProjectUResponse.toNoticeInfo(): PopupResponse? {
    return policyNotices?.firstOrNull()?.let {
        // Returns null when the list is null or empty; the action-derived fields are null when the
        // notice has no actions.
        PopupResponse(
            it.business,
            it.title,
            it.body,
            it.actions.firstOrNull()?.approve,
            it.actions.firstOrNull()?.linkType,
            it.actions.firstOrNull()?.operation,
            it.policyVersion,
            it.style,
            it.actions.firstOrNull()?.extra
        )
    }
}
