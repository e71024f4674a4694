/*
 * Declares an empty callback interface with no members to implement.
 */
package com.ss.android.ugc.aweme.commercialize.splash

interface SplashAdCallback {
}
