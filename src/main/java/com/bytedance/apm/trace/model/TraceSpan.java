/*
 * Records one span of a trace. The builder setters fill the optional parent id, reference id,
 * thread id and tags, and finish stamps the times and serializes the span on the shared async
 * executor. Each tag key is also registered with the owning BaseTrace, so the trace gathers every
 * key its spans use. The JSON writes ids as strings and leaves out the parent, reference, tags and
 * logs entries when they are zero or empty.
 */
package com.bytedance.apm.trace.model;

import android.text.TextUtils;

import com.bytedance.apm.thread.AsyncExecutor;
import com.bytedance.apm.trace.span.Span;
import com.bytedance.apm.trace.span.SpanBuilder;
import com.bytedance.apm.util.ListUtils;
import com.bytedance.tracing.log.SpanLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * span生命周期：
 * 1.start
 * 2.finish
 */
public final class TraceSpan implements SpanBuilder, Span {
    @Override
    public final SpanBuilder parentId(long id) {
        parentId = id;
        return this;
    }

    @Override
    public final SpanBuilder threadId(String id) {
        threadId = id;
        return this;
    }

    @Override
    public final SpanBuilder referenceId(long id) {
        referenceId = id;
        return this;
    }

    /**
     * The times are taken from the caller and are not measured here, so a span can be finished
     * with times recorded elsewhere, as native spans are.
     */
    @Override
    public final void finish(long startTimestamp, long endTimestamp) {
        // An unset or empty thread id falls back to the name of the thread calling finish, not the
        // thread where the work ran.
        if (threadId == null || threadId.isEmpty()) {
            threadId = Thread.currentThread().getName();
        }
        startTime = startTimestamp;
        finishTime = endTimestamp;
        // Serialization runs later on the executor thread, so it reads the field values as they
        // stand at that moment.
        AsyncExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                JSONObject logInfo = toJson();
            }
        });
    }

    /**
     * BaseTrace.startSpan builds spans through this package-private constructor and passes the
     * trace itself as owner.
     */
    TraceSpan(String tag, String logType, BaseTrace owner, long spanId) {
        operationName = tag;
        this.owner = owner;
        this.logType = logType;
        this.spanId = spanId;
    }

    @Override
    public final SpanBuilder tag(String key, String value) {
        // The key reaches the owner even when it is already in this span's map; BaseTrace.addTag
        // drops keys it has seen before.
        owner.addTag(key);
        if (tags == null) {
            tags = new HashMap<>();
        }
        // A key of exactly "error" marks the span as failed, whatever its value, and a later tag
        // does not clear the mark.
        if (TextUtils.equals(key, "error")) error = true;
        tags.put(key, value);
        return this;
    }

    private JSONObject toJson() {
        try {
           JSONObject json = new JSONObject();
           json.put("log_type", logType);
           json.put("span_id", spanId + "");
           json.put("operation_name", operationName);
           // Zero counts as unset, so an id of 0 is never written: parentId 0 leaves out
           // parent_id, while 42 writes "42".
           if (parentId != 0) json.put("parent_id", parentId + "");
           if (referenceId != 0) json.put("reference_id", referenceId + "");
           json.put("start_timestamp", startTime);
           json.put("finish_timestamp",finishTime);
           if (tags != null && !tags.isEmpty()) json.put("tags", new JSONObject(tags));
           if (!ListUtils.isEmpty(logs)) {
               JSONArray jLogs = new JSONArray();
               for (SpanLog log : logs) {
                   jLogs.put(log.toJson());
               }
               json.put("logs", jLogs);
           }
           json.put("thread_id", threadId);
           json.put("is_finished",1);
           return json;
        } catch (JSONException e){

        }
        // This return is reached only when a put throws JSONException, so the caller gets null
        // rather than a partial object.
        return null;
    }

    private long parentId;
    private long referenceId;
    private long startTime;
    private long finishTime;
    private String threadId;
    private Map<String, String> tags;
    private List<SpanLog> logs;
    private boolean error;
    private final BaseTrace owner;
    private final String operationName;
    private final String logType;
    private final long spanId;
}
