/*
 * Two startup layout modes: the default layout and a realigned layout.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

enum class StartupLayoutMode {
    DEFAULT,
    REALIGN;
}
