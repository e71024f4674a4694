package com.ss.android.ugc.aweme.tv.account.business.setting

import com.ss.android.ugc.aweme.account.login.setting.LoginHostConfig

/** The login check hosts per region index: the same setting as [LoginHostConfig]. */
typealias LoginCheckHostConfig = LoginHostConfig
