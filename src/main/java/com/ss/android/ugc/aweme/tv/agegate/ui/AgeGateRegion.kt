/*
 * Regions the policy resolves; only EU changes the modal's legal text.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

enum class AgeGateRegion {
    EU, US, OTHERS
}
