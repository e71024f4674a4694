// Stand-in for the cast SDK's constants holder (com.byted.cast.common.Constants): keeps the cast
// context of the running sink, which the sink's command and crypto code reads.
package com.byted.cast.common;

public final class Constants {
    /** Set by the sink core when it is created (see com.ss.cast.sink.SinkCore). */
    public static volatile ContextManager.CastContext sinkCastContext;

    private Constants() {
    }
}
