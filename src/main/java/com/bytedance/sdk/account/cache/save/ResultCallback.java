package com.bytedance.sdk.account.cache.save;

/**
 * 保存结束的结果回调接口。
 *
 */
public interface ResultCallback {

    /**
     * 当保存成功时调用。
     * */
    void onSuccess();

    /**
     * 当保存失败时调用。
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
