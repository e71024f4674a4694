/*
 * Holds one mutable process-wide switch, on by default, that callers can read or flip.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginmodal

object FeatureFlag {

  var enabled = true

}
