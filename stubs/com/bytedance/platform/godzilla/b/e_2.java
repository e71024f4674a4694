/*
 * Replacement for the crash-fix library's uncaught exception consumer base (godzilla, short name
 * com.bytedance.platform.godzilla.b.e_2). A consumer looks at each uncaught exception and may
 * swallow a known device-specific one; see UncaughtExceptionPlugin for how consumers are asked.
 */
package com.bytedance.platform.godzilla.b;

public abstract class e_2 {
    /** True when the consumer takes (swallows) this exception. */
    public abstract boolean a(Thread thread, Throwable throwable);

    /** The consumer's name. */
    public abstract String b();

    /** True when the consumer applies to this device/OS at all. */
    public abstract boolean c();
}
