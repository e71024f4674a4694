package com.ss.android.ugc.aweme.tv.account.business.api

import com.bytedance.sdk.account.api.model.BaseApiResponse
import com.bytedance.sdk.account.user.LoginResultData

/**
 * The status code handed to the base class is fixed, and the code argument is not used.
 */
class VerifyResponse(success: Boolean, code: Int) : BaseApiResponse(success, 10019) {

	/**
	 * The constructor never sets this, so it stays null until the caller assigns it.
	 */
	var token: String? = null

	/** The signed-in account a confirmed check carries ("user_data"); null otherwise. */
	var loginResultData: LoginResultData? = null
}
