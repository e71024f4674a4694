package com.bytedance.sdk.account.extra;

public final class R {

    public static final class string {

        public static final int config_api_error = 0x7f11082d;
        public static final int invoke_api_error = 0x7f111134;

        public static final int sdk_version_params_error = 0x7f111a45;

        public static final int token_host_list_is_not_added = 0x7f111ef6;

        private string() {
        }
    }

}
