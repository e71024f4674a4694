// Stub of the account SDK (sign-in service client): the passport URLs of the account calls (switch
// to another saved account or to guest, remove a saved account). Replaces
// com.bytedance.sdk.account.AccountUrls.
package com.bytedance.sdk.account;

import com.ss.android.network.ApiConfig;

public final class AccountUrls {
    private AccountUrls() {
    }

    public static String getSwitchUrl() {
        return ApiConfig.API_HOST + "/passport/account/switch/";
    }

    public static String getRemoveUrl() {
        return ApiConfig.API_HOST + "/passport/account/remove/";
    }
}
