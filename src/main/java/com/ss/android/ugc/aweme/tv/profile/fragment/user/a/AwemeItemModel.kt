package com.ss.android.ugc.aweme.tv.profile.fragment.user.a

import com.ss.android.ugc.aweme.tv.base.BaseModel

/** Model of one video card on another user's profile; the card's state lives in its view model. */
class AwemeItemModel : BaseModel()
