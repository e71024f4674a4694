package com.bytedance.otis.ultimate.inflater.compat;

public final class R {
    private R(){
    }
}
