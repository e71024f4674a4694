/*
 * Registered model holding the login token and a JSON payload of settings.
 */
package com.bytedance.sdk.account.j.model;

import org.json.JSONObject;

public interface LoginResponse extends AccountModel {
    String getToken();

    JSONObject getPayload();
}
