/*
 * Lazily created singleton that sends account API calls through CommonRequest, using a Context
 * read from AccountHost once at construction. Both request overloads build a CommonRequest and
 * execute it straight away. The five-argument form lets the caller choose signing and headers. The
 * three-argument form goes through requestInternal, which always builds a signed request and
 * passes null headers.
 */
package com.bytedance.sdk.account.core;

import android.content.Context;

import com.bytedance.sdk.account.api.AccountApi;
import com.bytedance.sdk.account.api.model.UserInfoResponse;
import com.bytedance.sdk.account.api.response.ResponseCallback;
import com.bytedance.sdk.account.request.CommonRequest;
import com.ss.android.account.AccountHost;

import java.util.Map;

public class AccountApiImpl implements AccountApi {

    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AccountApi instance;

    private Context context;

    private AccountApiImpl() {
        // The context field is only assigned here, so the context captured at first use is kept
        // for the life of the singleton.
        context = AccountHost.getInstance().getContext();
    }

    public static AccountApi getInstance() {
        if (instance == null) {
            synchronized (AccountApiImpl.class) {
                // The second null check, made while holding the lock, stops two threads that both
                // saw null from creating two instances.
                if (instance == null) {
                    instance = new AccountApiImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public final void request(String url,
                              Map<String, String> headers,
                              Map<String, String> params,
                              boolean isSigned,
                              ResponseCallback<UserInfoResponse> callback) {
        // isSigned picks buildSigned or build inside CommonRequest.buildParams, and the callback
        // receives the response made by CommonRequest.buildResult.
        CommonRequest.create(context, url, headers, params, isSigned, callback)
                .execute();
    }

    @Override
    public final void request(String url,
                              Map<String, String> params,
                              ResponseCallback<UserInfoResponse> callback) {
        requestInternal(url, null, params, callback);
    }

    private void requestInternal(String url,
                                 Map<String, String> headers,
                                 Map<String, String> params,
                                 ResponseCallback<UserInfoResponse> callback) {
        CommonRequest.create(context, url, null, params, callback)
                .execute();
    }
}
