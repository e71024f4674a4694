/*
 * Keeps one process-wide snapshot of the latest popup response, written by updateFrom and read by
 * the popup dialog. updateFrom overwrites every field, so nothing from an older response survives,
 * even where the new value is null. Before any update all fields are null, so isInPopupKeys and
 * shouldNotify both return false.
 */
package com.ss.android.ugc.aweme.tv.projectu

import com.ss.android.ugc.aweme.tv.projectu.model.PopupResponse

class PopupState private constructor() {
    var business: String? = null
        private set
    var title: String? = null
        private set
    var body: String? = null
        private set
    private var approve: Boolean? = null
    private var linkType: String? = null
    var extra: String? = null
        private set

    var operation: Int? = null
        private set

    var style: String? = null
        private set
    var policyVersion: String? = null
        private set

    fun updateFrom(response: PopupResponse) {
        this.business = response.business
        this.approve = response.approve
        this.linkType = response.linkType
        this.extra = response.extra
        this.operation = response.operation
        this.policyVersion = response.policyVersion
        this.style = response.style
        this.title = response.title
        this.body = response.body
    }

    private fun isPriorNotice(): Boolean = business == "prior_notice"

    fun isInPopupKeys(): Boolean = PopupKeys.getKeys().contains(business)

    /**
     * Example: business prior_notice, approve null and linkType callback gives true; a null
     * business gives false.
     */
    fun shouldNotify(): Boolean =
        isPriorNotice() && (approve == true || (linkType == "callback"))

    companion object {

        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PopupState() }

        val instance: PopupState get() = instanceLazy.value
    }
}
