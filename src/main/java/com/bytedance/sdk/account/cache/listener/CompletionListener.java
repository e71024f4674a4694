package com.bytedance.sdk.account.cache.listener;

/**
 * 操作结束时的回调
 */
public interface CompletionListener {
    /**
     * 操作结束时回调
     */
    void onComplete();
}
