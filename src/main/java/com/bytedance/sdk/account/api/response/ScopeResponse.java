/*
 * Response holding a list of scope strings, set through setScopes. Its type is always 10027.
 */
package com.bytedance.sdk.account.api.response;

import java.util.List;

public final class ScopeResponse extends BaseResponse2 {

    private List<String> scopes;

    public ScopeResponse(boolean success, int type) {
        super(success, 10027);
    }


    public final void setScopes(List<String> list) {
        this.scopes = list;
    }
}
