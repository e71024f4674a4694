package com.ss.android.ugc.aweme.tv.account.business.loginmodal

object CodeGenerator {

	private const val VALID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"

	/**
	 * @return A [String] composed of 2 random characters taken from [VALID_CHARS]
	 */
	@JvmStatic
	fun generateCode(): String {
		// Makes two independent draws from 36 characters, giving 36 × 36 = 1296 possible codes,
		// and repeats can occur.
		return (0..1).map {
			VALID_CHARS[(0 until VALID_CHARS.length).random()]
		}.joinToString("")
	}
}
