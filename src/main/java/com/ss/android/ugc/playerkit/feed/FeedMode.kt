/*
 * Lists the feed modes callers can pass: DEFAULT plus three specific feeds.
 */
package com.ss.android.ugc.playerkit.feed

/**
 * 流模式参数，按不同的业务流划分
 */
enum class FeedMode {

    /**
     * 默认的 适用于各种流的流程
     */
    DEFAULT,

    D_FEED,

    T_FEED,

    T_LITE_FEED,
}
