package com.bytedance.boringssl.so;

public final class R {

    public static final class string {
        public static final int app_name = 2131821304;

        private string() {
        }
    }
}
