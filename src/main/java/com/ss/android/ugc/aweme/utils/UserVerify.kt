/*
 * Holds a user's verification details; every field is optional, and verificationType defaults to
 * -1 rather than null.
 */
package com.ss.android.ugc.aweme.utils

import com.ss.android.ugc.aweme.base.model.UrlModel

class UserVerify(
        val avatarThumb: UrlModel? = null,
        val customVerify: String? = null,
        val enterpriseVerifyReason: String? = null,
        val verificationType: Int? = -1,
        val weiboVerify: String? = null
) {}
