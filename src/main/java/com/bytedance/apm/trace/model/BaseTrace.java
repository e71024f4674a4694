/*
 * A base for traces that creates TraceSpan objects with the tracer_window_span log type and
 * collects each distinct tag key that those spans report back.
 */
package com.bytedance.apm.trace.model;

import com.bytedance.apm.trace.span.Span;

import java.util.List;

public abstract class BaseTrace {
    public final Span startSpan(String name,long id) {
        return new TraceSpan(name,"tracer_window_span",this,id);
    }

    /**
     * 添加tag标记
     * @param tag
     */
    final void addTag(String tag) {
        if (tags.contains(tag)) return;
        tags.add(tag);
    }

    protected List<String> tags;
}
