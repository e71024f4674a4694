/*
 * Response wrapping a typed BaseData payload, constructed unsuccessful with type 0.
 */
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.entity.base.BaseData;

public final class GenericResponse<T extends BaseData> extends BaseResponse2 {

    public T data;

    protected GenericResponse() {
        super(false, 0);
    }
}
