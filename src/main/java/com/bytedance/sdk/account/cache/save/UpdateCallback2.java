package com.bytedance.sdk.account.cache.save;

/**
 * 类 {@link com.bytedance.sdk.account.cache.save.UpdateCallback2}
 * 更新结束的结果回调接口。
 */
public interface UpdateCallback2 {
}
