package com.bytedance.apm.trace.span;

/** Sets up a span before it is finished: its parent, reference, thread and tags. */
public interface SpanBuilder {
    SpanBuilder parentId(long id);

    SpanBuilder threadId(String id);

    SpanBuilder referenceId(long id);

    SpanBuilder tag(String key, String value);
}
