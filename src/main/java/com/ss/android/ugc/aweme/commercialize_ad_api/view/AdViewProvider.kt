/*
 * Declares an empty interface for ad views, with no members to implement.
 */
package com.ss.android.ugc.aweme.commercialize_ad_api.view

interface AdViewProvider {
}
