/*
 * Base class for account SDK requests. It appends the header x-tt-bypass-dp with value 1 after
 * whatever headers the parent class adds, so subclasses only supply the request itself.
 */
package com.ss.android.ugc.aweme.tv.account.business.api

import android.content.Context
import com.bytedance.sdk.account.api.response.BaseResponse2
import com.bytedance.sdk.account.api.response.ResponseCallback
import com.bytedance.sdk.account.core.BaseApiRequest
import com.bytedance.sdk.account.request.RequestParams
import com.ss.android.AccountHeader

abstract class HeaderAwareRequest(
	context: Context,
	params: RequestParams,
	callback: ResponseCallback<*>,
) : BaseApiRequest<BaseResponse2>(context, params, callback) {

	override fun appendHeaders(url: String?, headers: MutableList<AccountHeader>?) {
		super.appendHeaders(url, headers)

		// With a null header list there is nothing to add to, so the extra header is skipped.
		headers ?: return

		headers.add(AccountHeader("x-tt-bypass-dp", "1"))
	}
}
