package com.bytedance.sdk.account.api;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

import java.util.Map;

/**
 * The common parameters (device, app and version) account requests send along: the same set the
 * network layer adds to every app request.
 */
public final class CommonParams {
    private CommonParams() {
    }

    public static Map<String, String> getCommonParams() {
        return NetworkParams.getCommonParams();
    }
}
