/*
 * Declares no members; SearchPageViewModel constructs one for its base class.
 */
package com.ss.android.ugc.aweme.tv.search.v1

import com.ss.android.ugc.aweme.tv.base.BaseModel

class SearchPageModel : BaseModel()
