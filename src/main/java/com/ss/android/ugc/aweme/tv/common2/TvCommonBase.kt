/*
 * Declares an empty model type that only subclasses BaseModel.
 */
package com.ss.android.ugc.aweme.tv.common2

import com.ss.android.ugc.aweme.tv.base.BaseModel

class TvCommonBase : BaseModel()
