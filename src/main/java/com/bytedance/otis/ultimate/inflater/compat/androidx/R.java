package com.bytedance.otis.ultimate.inflater.compat.androidx;

public final class R {
    private R() {
    }
}
