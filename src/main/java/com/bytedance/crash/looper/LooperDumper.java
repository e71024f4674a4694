package com.bytedance.crash.looper;

import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.bytedance.crash.diagnose.json.JsonStreamWriter;
import com.bytedance.crash.entity.LooperMessageInfo;
import com.bytedance.crash.log.CrashLogger;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.JsonUtils;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the looper monitor data out, and reads it back to attach on a crash report.
 * All of the file I/O and JSON building lives here, away from the in-memory tracking.
 */
public final class LooperDumper {
    private final MessageQueueAccessor queueAccessor;
    private final LooperMonitorProxy monitor;

    LooperDumper(LooperMonitorProxy monitor) {
        this.monitor = monitor;
        this.queueAccessor = new MessageQueueAccessor();
    }

    /**
     * Write the looper monitor data into the given directory as looper_monitor.json.
     *
     * @param dir the directory the JSON goes in
     */
    final void dump(File dir) {
        // The file name must match the one mergeFromFile reads back from the same directory.
        String filePath = dir.getAbsolutePath() + "/looper_monitor.json";
        JsonStreamWriter writer = new JsonStreamWriter(filePath);
        writer.beginObject();
        // Each section returns the writer so a separator can be chained after it. Pending messages
        // come last and take no separator, so the object closes without a trailing comma.
        writeCurrentMessage(writer).separator();
        writeHistory(writer).separator();
        writePendingMessages(writer);
        writer.endObject();
        writer.close();
    }

    /**
     * Merge the looper monitor JSON from the dir into the object given.
     *
     * @param object the JSONObject to merge the data into
     * @param dir the directory with looper_monitor.json
     */
    static void mergeFromFile(JSONObject object, File dir) {
        String fileName = "looper_monitor.json";
        File file = new File(dir, fileName);
        String content = FileUtils.readFile(file);
        // When readFile yields null, the object passed in is left unchanged.
        if (content != null) {
            try {
                JSONObject fileObject = new JSONObject(content);
                JsonUtils.merge(object, fileObject);
            } catch (JSONException e) {
                // Malformed JSON is logged and dropped, so the object keeps only what it held
                // before the merge.
                CrashLogger.logException(e);
            }
        }
    }

    /**
     * Write the message currently running out to the JSON writer, if there is an active one.
     *
     * @param writer the JSON writer to write to
     * @return the same writer passed in, returned to allow chaining
     */
    private JsonStreamWriter writeCurrentMessage(JsonStreamWriter writer) {
        String currentMessageKey = "current_message";
        writer.name(currentMessageKey);
        writer.beginObject();
        // With no snapshot, current_message is still written, as an empty object.
        LooperMessageInfo info = monitor.b();
        if (info != null) {
            writer.name("count").value(info.count).separator();
            writer.name("cpuDuration").value(info.cpuDuration).separator();
            // Duration and CPU time are each written under two keys. getCurrentMessageCost reads
            // currentMessageCost.
            writer.name("currentMessageCost").value(info.duration).separator();
            writer.name("currentMessageCpu").value(info.cpuDuration).separator();
            writer.name("duration").value(info.duration).separator();
            writer.name("message").value(info.message).separator();
            writer.name("msg").value(info.message).separator();
            writer.name("type").value(info.type);
        }
        writer.endObject();
        writer.endLine();
        return writer;
    }

    /**
     * Write the history of finished messages out to the JSON writer.
     *
     * @param writer the JSON writer to write to
     * @return the same writer passed in, returned to allow chaining
     */
    private JsonStreamWriter writeHistory(JsonStreamWriter writer) {
        writer.name("history_message");
        writer.beginArray();
        // A null history still produces an empty history_message array.
        List<LooperMessageInfo> history = monitor.a();
        if (history != null) {
            for (int i = 0; i < history.size(); i++) {
                LooperMessageInfo info = history.get(i);
                writer.beginObject();
                writer.name("count").value(info.count).separator();
                writer.name("cpuDuration").value(info.cpuDuration).separator();
                writer.name("duration").value(info.duration).separator();
                writer.name("msg").value(info.message).separator();
                writer.name("type").value(info.type);
                writer.endObject();
                // Separators go only between entries, so the last entry has no trailing comma.
                if (i != history.size() - 1) {
                    writer.separator();
                }
            }
        }
        writer.endArray();
        writer.endLine();
        return writer;
    }

    /**
     * Write the overdue messages in the queue out to the JSON writer, stopping after 51 entries.
     *
     * @param writer the JSON writer to write to
     * @return the same writer passed in, returned to allow chaining
     */
    private JsonStreamWriter writePendingMessages(JsonStreamWriter writer) {
        writer.name("pending_messages");
        writer.beginArray();
        MessageQueue queue = this.queueAccessor.queue();
        if (queue != null) {
            // MessageQueue guards its message list by locking itself, so holding this lock keeps
            // the next links stable during the walk.
            synchronized (queue) {
                // Message.getWhen() is on the uptime clock
                long now = SystemClock.uptimeMillis();
                int fixCount = 0;
                Message message = queueAccessor.first(queue);
                // The queue is ordered by when, so the walk stops at the first message not yet
                // due. Only overdue messages are written.
                while (message != null && message.getWhen() < now) {
                    writer.beginObject();
                    // The value is relative to now and always negative: a message due 120 ms ago
                    // is written as -120.
                    writer.name("when").value(message.getWhen() - now).separator();
                    if (message.getCallback() != null) {
                        writer.name("callback").value(String.valueOf(message.getCallback())).separator();
                    }
                    writer.name("what").value(message.what).separator();
                    if (message.getTarget() != null) {
                        writer.name("target").value(String.valueOf(message.getTarget())).separator();
                    } else {
                        // A message with no target is a sync barrier, whose token is held in arg1.
                        writer.name("barrier").value(message.arg1).separator();
                    }
                    writer.name("arg1").value(message.arg1).separator();
                    writer.name("arg2").value(message.arg2).separator();
                    if (message.obj != null) {
                        writer.name("obj").value(String.valueOf(message.obj)).separator();
                    }
                    fixCount++;
                    // Ids count from 1 in write order.
                    writer.name("id").value(fixCount);
                    writer.endObject();
                    message = queueAccessor.next(message);
                    // fixCount first passes 50 after the 51st entry, so at most 51 entries are
                    // written.
                    if (message == null || message.getWhen() >= now || fixCount > 50) {
                        break;
                    }
                    // The separator is written only once another entry is known to follow.
                    writer.separator();
                }
            }
        }
        writer.endArray();
        writer.endLine();
        return writer;
    }

    /**
     * Get the current message cost out of a looper monitor JSON object.
     *
     * @param object the looper monitor JSONObject
     * @return the current message cost in milliseconds, or 0 if there is none
     */
    public static long getCurrentMessageCost(JSONObject object) {
        JSONObject currentMessage = object.optJSONObject("current_message");
        if (currentMessage != null) {
            String costKey = "currentMessageCost";
            // optLong gives 0 when the key is missing or not a number.
            return currentMessage.optLong(costKey);
        }
        return 0;
    }

    /**
     * Compute the average CPU and wall duration of the slow messages (type 8) in the history and
     * store them in the output JSON object.
     *
     * @param object the JSONObject that holds the history
     * @param out the output JSONObject to write the averages to
     */
    public static void fillHistoryAverages(JSONObject object, JSONObject out) {
        String filters = "filters";
        String historyMessage = "history_message";
        JSONArray array = object.optJSONArray(historyMessage);
        if (array == null) {
            return;
        }
        // The flag is set whenever the history array exists, even when it is empty or has no type
        // 8 entries. The value is the string "true", not a boolean.
        JsonUtils.put(object.optJSONObject(filters), "has_history_message", (Object) "true");
        long cpuSum = 0;
        long wallSum = 0;
        int count = 0;
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject messageObject = array.getJSONObject(i);
                int type = messageObject.getInt("type");
                // Type 8 marks records that ran over 300 ms. Only those are averaged.
                if (8 == type) {
                    cpuSum += messageObject.getInt("cpuDuration");
                    wallSum += messageObject.getInt("duration");
                    count++;
                }
            } catch (Throwable e) {
            }
        }
        if (count > 0) {
            // Long division truncates: a CPU sum of 451 over 2 entries gives 225.
            JsonUtils.put(out,"history_message_cpu_avg", cpuSum / (long) count);
            JsonUtils.put(out,"history_message_wall_avg", wallSum / (long) count);
        } else {
            // With no slow entries, both averages are written as 0 rather than left out.
            JsonUtils.put(out, "history_message_cpu_avg", 0);
            JsonUtils.put(out, "history_message_wall_avg", 0);
        }
    }
}
