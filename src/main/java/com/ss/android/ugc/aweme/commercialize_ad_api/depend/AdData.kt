/*
 * Declares an empty marker type for ad data with no members.
 */
package com.ss.android.ugc.aweme.commercialize_ad_api.depend

interface AdData {
}
