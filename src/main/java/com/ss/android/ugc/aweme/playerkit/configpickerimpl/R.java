package com.ss.android.ugc.aweme.playerkit.configpickerimpl;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f1102f8;

        private string() {
        }
    }
}
