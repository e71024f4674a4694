/*
 * Carries one popup response, taking snake_case constructor arguments and exposing them under the
 * camelCase property names that PopupState copies. Business, title, body, policy version and style
 * are non-null, while approval, link type, operation and extra may be null. Equality and hashing
 * cover all nine values, so two responses match only when every field does.
 */
package com.ss.android.ugc.aweme.tv.projectu.model

class PopupResponse(
    val business: String,
    val title: String,
    val body: String,
    last_approve: Boolean?,
    link_type: String?,
    operation: Int?,
    policy_version: String,
    style: String,
    extra: String?,
) {
    /**
     * last_approve is exposed as approve; PopupState reads it when deciding whether dismissal
     * saves settings.
     */
    val approve = last_approve

    val linkType = link_type

    val operation = operation

    val policyVersion = policy_version

    val style = style

    val extra = extra

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupResponse) return false
        return business == other.business &&
                title == other.title &&
                body == other.body &&
                approve == other.approve &&
                linkType == other.linkType &&
                operation == other.operation &&
                policyVersion == other.policyVersion &&
                style == other.style &&
                extra == other.extra
    }

    override fun hashCode(): Int {
        var result = business.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + body.hashCode()
        // Each nullable field contributes 0 when null before the next multiplication by 31.
        result = 31 * result + (approve?.hashCode() ?: 0)
        result = 31 * result + (linkType?.hashCode() ?: 0)
        result = 31 * result + (operation?.hashCode() ?: 0)
        result = 31 * result + policyVersion.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DomainProjectUPopupResponse(" +
                "business=$business, " +
                "title=$title, " +
                "body=$body, " +
                "approve=$approve, " +
                "linkType=$linkType, " +
                "operation=$operation, " +
                "policyVersion=$policyVersion, " +
                "style=$style, " +
                "extra=$extra)"
    }
}
