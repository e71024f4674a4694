/*
 * Declares an empty repository type used as the liked-video view model's model type.
 */
package com.ss.android.ugc.kidsmode.settings.likedvideo.adapter

import com.ss.android.ugc.aweme.tv.base.BaseModel

class LikedVideoRepository : BaseModel()
