/*
 * Turns chains of native spans into spans of the held tracer and finishes each one with its
 * recorded start and finish times. Nothing is emitted after release or while the reporter is
 * disabled. In each chain only the first non-null span gets the given id, as parent or as
 * reference, on the assumption that it is the direct child.
 */
package com.bytedance.apm.trace.span;

import com.bytedance.apm.trace.model.BaseTrace;
import com.bytedance.apm.trace.model.cross.NativeSpan;

import java.util.ArrayList;

public final class NativeSpanReporter {
    /**
     * 对于父子关系的span，假定span链中第一个span即为parent的直接子span
     */
    public final void applyParentId(String parentId, ArrayList<NativeSpan> spans) {
        if (released) return;
        if (!enabled) {
            return;
        }
        boolean first = true;
        for (NativeSpan nativeSpan : spans) {
            // Null entries are skipped and do not count as first, so the id goes to the first
            // non-null span, e.g. [null, a, b] gives it to a.
            if (nativeSpan == null) continue;
            Span span = nativeSpan.parseToSpan(tracer);
            if (first) {
                // A non-numeric id makes Long.parseLong throw NumberFormatException before this
                // span is finished, and the loop stops there.
                span.parentId(Long.parseLong(parentId));
                first = false;
            }
            span.finish(nativeSpan.getStartTime(), nativeSpan.getFinishTime());
        }
    }

    /**
     * 对于引用关系的span，假定span链中第一个span即为parent的直引用span
     */
    public final void applyReferenceId(String parentId, ArrayList<NativeSpan> spans) {
        if (released) return;
        if (!enabled) {
            return;
        }
        boolean first = true;
        for (NativeSpan nativeSpan : spans) {
            if (nativeSpan == null) continue;
            Span span = nativeSpan.parseToSpan(tracer);
            if (first) {
                // Same walk as applyParentId, except that the id is set as a reference id.
                span.referenceId(Long.parseLong(parentId));
                first = false;
            }
            span.finish(nativeSpan.getStartTime(), nativeSpan.getFinishTime());
        }
    }

    private BaseTrace tracer;
    private boolean enabled;
    private boolean released;
}
