/*
 * Contract for an email check answered through a callback, and for sending a user report to chat.
 */
package com.ss.android.ugc.aweme.utils

import callback.LarkEmailCallback

interface ISecUidDependService {

    fun checkLarkEmail(email: String, cb: LarkEmailCallback)

    fun reportToChat(reportType: String, link: String, secUidSource: String,
                     reportedId: String, reportedName: String, nickName: String)
}
