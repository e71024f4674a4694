package com.bytedance.sdk.account.j.model;

/**
 * 账号模块模型的顶级接口。其他模型接口需要继承此接口。
 *
 */
public interface AccountModel {
}
