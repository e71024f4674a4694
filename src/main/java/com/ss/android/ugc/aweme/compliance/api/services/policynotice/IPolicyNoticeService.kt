/*
 * Contract for policy notices. It covers an enable check, fetching the notice, and showing a
 * PolicyNotice as a dialog or bottom sheet in a Context. It also provides a toast bound to a View,
 * uploads an integer operation, and gives the legal entity change title, body and link list.
 */
package com.ss.android.ugc.aweme.compliance.api.services.policynotice

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import com.ss.android.ugc.aweme.compliance.api.PolicyNoticeToast
import com.ss.android.ugc.aweme.compliance.api.model.PolicyBodyLinkList
import com.ss.android.ugc.aweme.compliance.api.model.PolicyNotice

interface IPolicyNoticeService {

    fun isPolicyNoticeEnable(): Boolean

    fun getPolicyNotice()

    fun showPolicyNoticeDialog(
        context: Context,
        policyNotice: PolicyNotice
    )

    fun showPolicyNoticeBottomSheet(
        context: Context,
        policyNotice: PolicyNotice
    )

    fun providePolicyNoticeToast(
        view: View
    ): PolicyNoticeToast

    fun uploadTrNotificationOperation(operation: Int)

    fun getLegalEntityChangeInfoBodyLinks(): List<PolicyBodyLinkList>

    fun getLegalEntityChangeInfoTitle(): String

    fun getLegalEntityChangeInfoBody(): String

    /**
     * getLegalEntityChangeInfoBody and getLegalEntityChangeInfoBodyLinks return the String and
     * List<PolicyBodyLinkList> types that this method takes.
     */
    fun getSpannedString(context: Context, body: String, linkList: List<PolicyBodyLinkList>): SpannableStringBuilder
}
