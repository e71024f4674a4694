package com.bytedance.crash.looper;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.bytedance.crash.util.ReflectionUtils;

import java.lang.reflect.Field;

/**
 * Reads the main message queue's pending messages through its private fields (mMessages and
 * Message.next), as no public API lists them. Null where the fields can't be read.
 */
final class MessageQueueAccessor {
    private final Field messagesField = ReflectionUtils.findField("android.os.MessageQueue", "mMessages");
    private final Field nextField = ReflectionUtils.findField("android.os.Message", "next");

    MessageQueue queue() {
        Looper looper = Looper.getMainLooper();
        return looper == null ? null : looper.getQueue();
    }

    Message first(MessageQueue queue) {
        return (Message) ReflectionUtils.getFieldValue(messagesField, queue);
    }

    Message next(Message message) {
        return (Message) ReflectionUtils.getFieldValue(nextField, message);
    }
}
