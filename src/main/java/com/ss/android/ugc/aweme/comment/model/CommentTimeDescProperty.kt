package com.ss.android.ugc.aweme.comment.model

/** The same text as [getTimeDesc], for callers that read it as a property. */
val Comment.timeDesc: String
    get() = describeTime(createTime * 1000L, System.currentTimeMillis())
