package com.calvimex.amjet.threadpool;

public final class R {
    private R() {
    }
}
