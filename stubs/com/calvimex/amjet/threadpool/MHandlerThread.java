// Stand-in for the media thread-pool library's pooled HandlerThread (com.calvimex.amjet, not served).
package com.calvimex.amjet.threadpool;

import android.os.HandlerThread;

public class MHandlerThread extends HandlerThread {
    public MHandlerThread(String name) {
        super(name);
    }
}
