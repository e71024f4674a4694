package com.ss.android.ugc.aweme.commercialize_ad_api.depend

/**
 * 广告的依赖
 */
interface AdDepend {
}
