/*
 * Declares an empty callback type, taken by talent profile ad requests.
 */
package com.ss.android.ugc.aweme.commercialize.profile.talent

interface TalentAdCallback {
}
