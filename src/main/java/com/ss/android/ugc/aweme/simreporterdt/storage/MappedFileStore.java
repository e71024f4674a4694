/*
 * Keeps the events of one play session in a memory-mapped file of fixed size so they survive a
 * process restart. loadSessions maps the file. When the format tag is "01" and the data flag is
 * '1', it rebuilds the stored session into a map and marks the store in use. storeEvent then
 * appends entries at the buffer's current position and rewrites the session header's event count
 * at byte 3. All reads and writes share the one buffer position, so helpers seek to fixed offsets
 * and many restore the old position afterwards; reset sets the data flag to '0' and rewinds,
 * freeing the file for the next session's first storeEvent.
 */
package com.ss.android.ugc.aweme.simreporterdt.storage;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File layout, headers one byte per character: bytes 0-1 hold the format tag and byte 2 the data
 * flag ('1' or '0'). Bytes 3-130 hold the session header JSON padded to 128 bytes. From byte 131
 * each event is an entry header JSON ending at its first '}', followed by the event text's bytes
 * (UTF-8), as many as the header's "len". A file holds one session at a time.
 */
public final class MappedFileStore implements PlaySessionStore {

    private final String filePath;
    private final int fileSize;
    private final String formatTag;
    /**
     * Cleared when mapping fails or the path is empty; once it is false, loadSessions returns null
     * and the manager never picks this store as free.
     */
    private boolean valid = true;
    /**
     * Set while the file holds a session, after a successful recovery or a session's first
     * storeEvent; cleared by reset or when a session's first append fails, which frees the store
     * for another session.
     */
    private boolean usingStatus;
    private MappedByteBuffer buffer;
    private FileChannel channel;
    private final HashMap<String, HashMap<String, String>> sessions = new HashMap<>();
    /**
     * Count of events in the current session, mirrored into the header's "num" field and taken
     * back from it on recovery.
     */
    private int eventCount = 0;

    public MappedFileStore(String storePath, int maxSize, String store_tag) {
        filePath = storePath;
        fileSize = maxSize;
        if (!TextUtils.isEmpty(store_tag)) {
            formatTag = store_tag;
        } else {
            // "01" is the only tag for which storeEvent writes more than the tag and
            // recoverIfValid reads data back.
            formatTag = "01";
        }
    }

    /**
     * 加载事件
     */
    @Override
    public final HashMap<String, HashMap<String, String>> loadSessions() {
        // A store already in use, invalid or without a path loads nothing; an empty path also
        // forces valid to false.
        if (usingStatus || !this.valid || TextUtils.isEmpty(filePath)) {
            valid = this.valid && !TextUtils.isEmpty(filePath);
            return null;
        }

        try {
            final RandomAccessFile f = new RandomAccessFile(filePath, "rw");
            try {
                channel = f.getChannel();
                // Mapping READ_WRITE for fileSize bytes grows a shorter file to that size, so a
                // new file has no usable tag and loads as empty.
                buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, fileSize);
            } finally {
                // The mapping stays usable after the file is closed.
                try {
                    f.close();
                } catch (IOException ignored) {
                }
            }
            if (null != buffer) {
                buffer.load();

                final String tag = readFormatTag();
                final boolean hasValidData = recoverIfValid(tag);
                // Without recoverable data the store is free and rewound. With data it stays in
                // use and the position is left after the last entry, so later storeEvent calls
                // append to the recovered session and continue its count.
                if (!hasValidData) {
                    clearUsing();
                    rewindBuffer();
                } else {
                    setUsing();
                }
                return sessions;
            } else {
                invalidate();
                return null;
            }
        } catch (IllegalArgumentException ignored) {
        } catch (IOException ignored) {
        }
        invalidate();
        return sessions;
    }

    /**
     * 存储事件
     */
    @Override
    public final void storeEvent(String sessionID, String eventName, String jsonStr) {
        if (TextUtils.isEmpty(sessionID) || TextUtils.isEmpty(jsonStr)
                || TextUtils.isEmpty(eventName)) {
            return;
        }
        // A session's first event (store idle) rewrites the tag, restarts the count and leaves the
        // position at byte 2. There appendEvent writes the data flag and then the header, so the
        // first entry lands at byte 131.
        if (isIdle()) {
            if (!writeFormatTag()) {
                return;
            }
            eventCount = 0;
            seek(2);
            setStatus(StoreStatus.USING_STATUS, true);
        }

        // With any other tag, only the two tag bytes are written and the store is marked in use.
        if (!"01".equals(formatTag)) {
            return;
        }

        // Position and count are kept so a failed append can be undone. The position moves back,
        // so the next entry overwrites the partial bytes; if writeHeader had already raised the
        // count, startSession writes the header again with the count lowered by one.
        final int position = position2();
        final int count = eventCount;
        final boolean status = appendEvent(sessionID, eventName, jsonStr);

        if (!status) {
            seek(position);

            if (eventCount > count) {
                startSession(sessionID);
            }

            // A session whose only append failed holds nothing, so the store is released.
            if (eventCount == 0) {
                clearUsing();
            }
        }

        StringBuilder builder2 = new StringBuilder();
        builder2.append("SimAntiLostServiceImpl->store: [writeData-Ending] status = ");
        builder2.append(status ? "Successfully" : "Failed");
        builder2.append(", position = ");
        builder2.append(position2());
    }

    /**
     * 重置存储信息
     */
    @Override
    public final void reset() {
        if (null == buffer) {
            return;
        } else {
            // Clearing the data flag keeps a later loadSessions from recovering this session;
            // eventCount is left alone because the next session's first storeEvent resets it.
            clearUsing();
            writeValidFlag(false);
            rewindBuffer();
        }
    }

    @Override
    public final boolean hasStatus(StoreStatus status) {
        switch (status) {
            case VALID_STATUS:
                return valid;
            case USING_STATUS:
                return usingStatus;
            default:
                return false;
        }
    }

    /**
     * 获取存储版本
     * 首两个字节 数字表示存储版本号
     */
    private String readFormatTag() {
        // Reads bytes 0-1 as a string in the platform charset and leaves the position at byte 2;
        // returns null when the bytes cannot be read.
        if (null == buffer || channel == null) {
            invalidate();
            return null;
        } else {
            final byte[] data = new byte[2];
            try {
                seek(0);
                buffer.get(data, 0, data.length);
            } catch (IndexOutOfBoundsException ignored) {
                return null;
            } catch (BufferUnderflowException ignored) {
                return null;
            }
            return new String(data);
        }
    }

    /**
     * 写存储版本号
     */
    private boolean writeFormatTag() {
        // Writes at most two bytes of the tag at byte 0, then restores the earlier position.
        if (null == buffer || TextUtils.isEmpty(formatTag)) {
            return false;
        }

        final int position = seek(0);
        try {
            final int length = Math.min(formatTag.length(), 2);
            buffer.put(formatTag.getBytes(), 0, length);
        } catch (IndexOutOfBoundsException ignored) {
        } catch (BufferUnderflowException ignored) {
        }
        seek(position);

        return true;
    }

    /**
     * 获取是否有可读缓存数据
     * 第三个字节 存在数据就是1 没有数据就是0
     */
    private boolean readValidFlag() {
        // Reads one byte at the current position, so callers seek to byte 2 first; the result is
        // true only for the character '1'.
        boolean result = false;
        if (null == buffer) {
            return false;
        } else if (buffer.limit() < 3) {
            return false;
        }

        try {
            final byte[] data = new byte[1];
            buffer.get(data, 0, data.length);
            result = "1".equals(new String(data));
        } catch (IndexOutOfBoundsException ignored) {
        } catch (BufferUnderflowException ignored) {
        }
        return result;
    }

    /**
     * 写入有可读数据标识
     */
    private void writeValidFlag(boolean valid) {
        if (null == buffer) {
            return;
        }
        // The old position is restored only when it was past byte 2; from positions 0-2 the buffer
        // stays at byte 3, where the session header begins.
        final int position = seek(2);
        try {
            final String tag = valid ? "1" : "0";
            final int length = Math.min(tag.length(), 1);
            buffer.put(tag.getBytes(), 0, length);
        } catch (IndexOutOfBoundsException ignored) {
        }
        if (position > 2) {
            seek(position);
        }
    }

    private JSONObject readHeader() {
        seek(3);
        return readJsonBlock(128);
    }

    private boolean writeHeader(String sessionID, boolean isCurrentSession) {
        // The header always goes to bytes 3-130. The position is restored when it was past 3, and
        // from position 3 (the first event) it stays at 131, the first entry's offset.
        if (TextUtils.isEmpty(sessionID) || eventCount < 0) {
            return false;
        }

        if (null == buffer) {
            return false;
        }

        final int position = seek(3);

        // Space is counted from byte 3, so a mapping shorter than 131 bytes cannot hold a header.
        if (remaining() < 128) {
            return false;
        }

        boolean success = false;
        JSONObject json = new JSONObject();
        // The count changes before the write: +1 for an event being appended, -1 when storeEvent
        // undoes a failed append.
        eventCount = isCurrentSession ? eventCount - 1 : eventCount + 1;

        try {
            json.put("sid", sessionID);
            json.put("num", eventCount);
            final String str = padJson(json);
            buffer.put(str.getBytes(), 0, 128);
            success = true;
        } catch (JSONException ignored) {
        } catch (IndexOutOfBoundsException ignored) {
        } catch (BufferUnderflowException ignored) {
        }

        if (position > 3) {
            seek(position);
        }

        return success;
    }

    private void startSession(String sessionID) {
        writeHeader(sessionID, true);
    }

    private JSONObject readEntryHeader() {
        return readJsonBlock(128);
    }

    private boolean writeEntryHeader(String eventName, String jsonStr) {
        // The header records "len" as the text's byte count, capped at the space left before the
        // header is written. The header itself is not padded and is cut to 128 characters; the
        // text follows it directly.
        if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(eventName)) {
            return false;
        } else if (null == buffer || remaining() < 128) {
            return false;
        }

        final int position = position2();

        JSONObject header = new JSONObject();
        boolean success = false;
        try {
            final int size = Math.min(jsonStr.getBytes().length, remaining());
            header.put("name", eventName);
            header.put("len", size);
            String headerStr = header.toString();
            final int len = Math.min(128, headerStr.length());
            buffer.put(headerStr.getBytes(), 0, len);
            success = true;
        } catch (JSONException ignored) {
        } catch (IndexOutOfBoundsException ignored) {
        } catch (BufferUnderflowException ignored) {
        }
        return success;
    }

    private boolean writeRaw(String jsonStr) {
        // Writes every byte of the text or none: text that does not fit fails before anything is
        // written.
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        } else if (null == buffer) {
            return false;
        }

        boolean success = false;
        final byte[] bytes = jsonStr.getBytes();
        final int size = bytes.length;
        if (remaining() < size) {
            return false;
        }

        final int position = position2();
        try {
            buffer.put(bytes, 0, size);
            success = true;
        } catch (IndexOutOfBoundsException ignored) {
        } catch (BufferUnderflowException ignored) {
        }

        return success;
    }

    private String readData(int size) {
        // Reads up to size bytes in chunks of 4096 and decodes them in the platform charset; e.g.
        // size 5000 reads 4096 then 904 bytes. A chunk that would pass the end throws, is skipped
        // and leaves the position unchanged, so the result can be short or empty but is not null
        // once size is positive.
        if (size <= 0 || null == buffer) {
            return null;
        }

        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        int range = 4096;
        byte[] data = new byte[range];
        while (remaining() > 0 && size > 0) {
            final int len = Math.min(range, size);
            try {
                buffer.get(data, 0, len);
                builder.write(data, 0, len);
            } catch (IndexOutOfBoundsException ignored) {
            } catch (BufferUnderflowException ignored) {
            }
            size -= range;
        }

        return builder.toString();
    }

    private boolean recoverIfValid(String tag) {
        if (null == buffer || channel == null) {
            invalidate();
            return false;
        }

        String tips = "";
        boolean status = false;
        boolean canRecoverData = false;

        // Only the tag "01" with a data flag of '1' leads to recovery; any other tag or flag
        // returns false.
        if (TextUtils.isEmpty(tag) || !TextUtils.isDigitsOnly(tag)) {
            //empty or invalid format tag
        } else if ("01".equals(tag)) {
            seek(2);
            canRecoverData = readValidFlag();
            if (canRecoverData) {
                status = restoreSessions();
            }
            if (!status) {
                tips = "indicator unavailable";
            } else {
                tips = "indicator available";
                status = true;
            }

            StringBuilder builder = new StringBuilder();
            builder.append("SimAntiLostServiceImpl->load: [try2RecoverEventData] status = ");
            builder.append(status);
            builder.append(", tips = ");
            builder.append(tips);
        }
        return status;
    }

    private boolean restoreSessions() {
        if (null == buffer) {
            return false;
        } else if (buffer.limit() < 3) {
            return false;
        }
        // Reads the header at byte 3, then entries from byte 131 until "num" of them are read. An
        // entry with no name, a non-positive length or no bytes left stops the loop and fails the
        // whole recovery. this.eventCount is set first so later appends continue the count, and an
        // event name seen twice keeps its last text.
        final JSONObject head = readHeader();
        int eventCount = head.optInt("num", 0);
        String eventSessionID = head.optString("sid", "");

        if (eventCount <= 0 || TextUtils.isEmpty(eventSessionID)) {
            return false;
        }

        this.eventCount = eventCount;

        final HashMap<String, String> sessionEvents = new HashMap<>();
        seek(131);
        while (remaining() > 0 && eventCount > 0) {
            JSONObject entry = readEntryHeader();
            final int eventSize = entry.optInt("len", 0);
            final String eventName = entry.optString("name", "");
            if (TextUtils.isEmpty(eventName) || eventSize <= 0) {
                break;
            }
            if (remaining() <= 0) {
                break;
            }
            final String eventJsonStr = readData(eventSize);
            if (null == eventJsonStr) {
                break;
            }
            eventCount--;
            sessionEvents.put(eventName, eventJsonStr);
        }

        if (eventCount > 0) {
            return false;
        }

        sessions.put(eventSessionID, sessionEvents);

        return true;
    }

    private boolean appendEvent(String sessionID, String eventName, String jsonStr) {
        if (TextUtils.isEmpty(sessionID) || TextUtils.isEmpty(jsonStr)
                || TextUtils.isEmpty(eventName)) {
            return false;
        }
        if (null == buffer || remaining() < jsonStr.length()) {
            return false;
        }

        // Order matters: the flag (first event only), then the header with the raised count, then
        // the entry header and text at the current position. storeEvent detects a partial append
        // by comparing the count, which rises only when writeHeader succeeds.
        if (0 == eventCount) {
            writeValidFlag(true);
        }

        if (!writeHeader(sessionID, false)) {
            return false;
        }

        if (!writeEntryHeader(eventName, jsonStr)) {
            return false;
        }

        if (!writeRaw(jsonStr)) {
            return false;
        }

        return true;
    }

    private JSONObject readJsonBlock(int size) {
        JSONObject blk = new JSONObject();
        // Reads byte by byte, one char per byte, up to 128 bytes or the first '}', and parses
        // that; any failure gives an empty object. Stopping at '}' skips the session header's '0'
        // padding and leaves the position on the first byte of an entry's text, so a name or ID
        // containing '}' ends the block early.
        if (null == buffer || remaining() < 128) {
            return blk;
        }

        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < 128; ++i) {
                final byte b = buffer.get();
                builder.append((char) b);
                if (b == '}') {
                    break;
                }
            }
            blk = new JSONObject(builder.toString());
        } catch (IndexOutOfBoundsException ignored) {
        } catch (JSONException ignored) {
        }
        return blk;
    }

    private int seek(int where) {
        // Moves to an absolute offset and returns the old one so callers can restore it; returns
        // -1 without a buffer.
        if (null == buffer || where < 0) {
            return -1;
        } else {
            int pos = buffer.position();
            buffer.position(where);
            return pos;
        }
    }

    private int position2() {
        if (null == buffer) {
            return -1;
        } else {
            int where = buffer.position();
            return where;
        }
    }

    private int remaining() {
        if (null == buffer) {
            return -1;
        } else {
            int where = buffer.remaining();
            return where;
        }
    }

    private void clearUsing() {
        usingStatus = false;
    }

    private void setUsing() {
        usingStatus = true;
    }

    private boolean isIdle() {
        return !usingStatus;
    }

    private void setStatus(StoreStatus type, boolean isSet) {
        boolean flag = isSet;
        switch (type) {
            case USING_STATUS:
                usingStatus = flag;
                break;
        }
    }

    private static String padJson(JSONObject json) {
        String str = json.toString();
        int size = Math.min(str.length(), 128);
        StringBuilder builder = new StringBuilder(str);
        // Appends blocks of ten '0' until the text reaches 128 characters. For example,
        // {"sid":"abc","num":1} (21 chars) gets 11 blocks, giving 131 chars, and writeHeader
        // stores the first 128.
        while (size < 128) {
            builder.append("0000000000");
            size += 10;
        }
        return builder.toString();
    }

    private void invalidate() {
        valid = false;
    }

    private void rewindBuffer() {
        if (null == buffer) {
            return;
        }
        // Sets the position to 0; the limit stays at the mapped size.
        buffer.rewind();
    }
}
