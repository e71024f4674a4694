package com.ss.android.websocket;

public final class R {

    public static final class string {

        public static final int hours_ago = 0x7f110f5f;

        public static final int just_now = 0x7f111162;

        public static final int minutes_ago = 0x7f111364;

        private string() {}
    }
}
