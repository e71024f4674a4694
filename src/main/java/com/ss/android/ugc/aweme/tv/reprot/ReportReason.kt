/*
 * Holds one report reason, parsed by Gson from the option, reason_type, text, audit_type,
 * special_type and next_reason fields. next_reason nests further ReportReason levels to any depth.
 * It also serves as a MenuItem: the title is the reason text, the sub-menu is the nested list, and
 * extra returns the reason itself.
 */
package com.ss.android.ugc.aweme.tv.reprot

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.tv.feed.fragment.moremenu.MenuItem

data class ReportReason(
    @field:SerializedName("option") val option: String,
    @field:SerializedName("reason_type") val reasonType: Int,
    @field:SerializedName("text") val text: String,
    @field:SerializedName("audit_type") val auditType: String,
    @field:SerializedName("special_type") val specialType: String,
    @field:SerializedName("next_reason") val subReasons: List<ReportReason>?
) : MenuItem {
    override val icon: Int
        get() = MenuItem.NO_TYPE

    override fun getTitle(context: Context?): String? {
        return text
    }

    /**
     * Every reason reports type 2, no icon, and no switch.
     */
    override val type: Int
        get() = 2

    override val isSwitch: Boolean
        get() = false

    override fun hasNextLevel(): Boolean {
        // Null and empty sub-reason lists both count as having no next level, the same test
        // ReportDialog.onReasonClicked applies before opening a sub-level.
        return subReasons?.isNotEmpty() ?: return false
    }

    override val subMenu: List<MenuItem>?
        get() = subReasons

    override val extra: Any
        get() = this

    override fun toString(): String {
        return "Reason(option=$option, reasonType=$reasonType, text=$text, auditType=$auditType, specialType=$specialType, subReasons=$subReasons)"
    }
}
