package com.ss.android.ugc.aweme.thread;

/** Names the app's shared thread pools (see {@link ThreadPools}). */
public enum ThreadKey {
    /** General work, sized to the CPU. */
    DEFAULT,
    /** Low-priority background work. */
    BACKGROUND,
    /** Blocking disk and network work. */
    IO,
    /** One task at a time, in order. */
    SERIAL
}
