package com.bytedance.apm.trace.span;

/** One timed operation of a trace; finish() records its start and end and hands it on. */
public interface Span extends SpanBuilder {
    void finish(long startTimestamp, long endTimestamp);
}
