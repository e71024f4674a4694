package com.bytedance.crash.diagnose.json;

import com.bytedance.crash.util.FileUtils;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Writes JSON straight to a file piece by piece, so a dump made while the app is failing needs no
 * large objects in memory. The caller places the separators; failures are swallowed and leave a
 * shorter file.
 */
public final class JsonStreamWriter {
    private Writer writer;

    public JsonStreamWriter(String path) {
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8));
        } catch (Throwable ignored) {
            writer = null;
        }
    }

    private JsonStreamWriter raw(String text) {
        if (writer != null) {
            try {
                writer.write(text);
            } catch (Throwable ignored) {
            }
        }
        return this;
    }

    public JsonStreamWriter beginObject() {
        return raw("{");
    }

    public JsonStreamWriter endObject() {
        return raw("}");
    }

    public JsonStreamWriter beginArray() {
        return raw("[");
    }

    public JsonStreamWriter endArray() {
        return raw("]");
    }

    public JsonStreamWriter separator() {
        return raw(",");
    }

    public JsonStreamWriter endLine() {
        return raw("\n");
    }

    public JsonStreamWriter name(String name) {
        return raw(JSONObject.quote(name)).raw(":");
    }

    public JsonStreamWriter value(long value) {
        return raw(String.valueOf(value));
    }

    public JsonStreamWriter value(String value) {
        return raw(value == null ? "null" : JSONObject.quote(value));
    }

    public void close() {
        FileUtils.closeQuietly(writer);
        writer = null;
    }
}
