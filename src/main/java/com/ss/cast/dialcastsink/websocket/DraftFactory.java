package com.ss.cast.dialcastsink.websocket;

public final class DraftFactory extends org.a.b.b_2 {
    @Override
    public final org.a.b.a_2 a() {
        return new org.a.b.b_2();
    }
}
