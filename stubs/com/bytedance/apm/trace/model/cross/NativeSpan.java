// Stub: replaces the APM SDK's span recorded in native code (com.bytedance.apm.trace.model.cross,
// not served): its name, times and tags, and how it becomes a Java span of a trace.
package com.bytedance.apm.trace.model.cross;

import com.bytedance.apm.trace.model.BaseTrace;
import com.bytedance.apm.trace.span.Span;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NativeSpan {
    private final String name;
    private final long spanId;
    private final long startTime;
    private final long finishTime;
    private final Map<String, String> tags = new LinkedHashMap<>();

    public NativeSpan(String name, long spanId, long startTime, long finishTime) {
        this.name = name;
        this.spanId = spanId;
        this.startTime = startTime;
        this.finishTime = finishTime;
    }

    public NativeSpan tag(String key, String value) {
        tags.put(key, value);
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public Span parseToSpan(BaseTrace tracer) {
        Span span = tracer.startSpan(name, spanId);
        for (Map.Entry<String, String> e : tags.entrySet()) span.tag(e.getKey(), e.getValue());
        return span;
    }
}
