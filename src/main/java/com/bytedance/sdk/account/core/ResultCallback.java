package com.bytedance.sdk.account.core;

/**
 * Deprecated together with onResult, which delivers a finished ApiResult.
 */
@Deprecated
public interface ResultCallback {

    /**
     * 标准返回结果回调
     *
     * @param apiResult Api返回的事件参数
     */
    @Deprecated
    void onResult(ApiResult apiResult);
}
