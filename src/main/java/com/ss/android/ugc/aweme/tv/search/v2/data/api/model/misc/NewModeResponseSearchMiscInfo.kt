package com.ss.android.ugc.aweme.tv.search.v2.data.api.model.misc

import com.ss.android.ugc.aweme.discover.model.SearchHeader
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.LinkInfo
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.ResultsBanner

/**
 * The extra parts of a search answer besides its items: the "did you mean" link, the safety
 * banner and the header. The section checks (hasPrimarySection…) read them.
 */
interface NewModeResponseSearchMiscInfo {
    val searchNilText: LinkInfo?
    val suicidePrevent: ResultsBanner?
    val header: SearchHeader?
}
