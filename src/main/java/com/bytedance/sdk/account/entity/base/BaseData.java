package com.bytedance.sdk.account.entity.base;

/**
 * The payload type a GenericResponse carries in its data field.
 */
public interface BaseData {
}
