package com.ss.android.ugc.aweme.tv.account.business.loginmodal

import com.ss.android.ugc.aweme.tv.exp.LoginExpirationExtensionExp

object DurationConfig {

	// Default duration in seconds
	private const val DEFAULT_DURATION: Long = 300
	 
	// Seconds added while the login expiration extension experiment is enabled
	private const val ADDITIONAL_DURATION: Long = 110

	@JvmStatic
	val DURATION_SECONDS :Long = if (LoginExpirationExtensionExp.isLoginExpirationExtensionEnabled()) {
	  DEFAULT_DURATION + ADDITIONAL_DURATION
  } else {
		DEFAULT_DURATION
	}
}
