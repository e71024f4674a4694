/*
 * Small file helpers used across the crash monitor: recursive deletion, UTF-8 text reading and
 * writing, and directory creation. Reads give null rather than throwing. writeFile throws
 * IOException for callers that need the failure, while writeText turns it into a boolean.
 */
package com.bytedance.crash.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers of the crash monitor. Reads return null on any failure; writes create the parent
 * folders.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    /** Deletes a file or a whole directory tree; true when nothing is left. */
    public static boolean delete(File file) {
        // A null or missing file counts as already deleted, so repeated deletes of the same crash
        // directory return true.
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles is null for plain files, so only directories recurse, and children must go
        // first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result reflects only this file, so a child that failed to delete makes the parent's
        // delete fail too.
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static File getFile(File parent, String name) {
        return new File(parent, name);
    }

    /** The sub directory, created when missing. */
    public static File getSubDirectory(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String readFile(File file) {
        // Directories and missing files give null, as does any read error below.
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static String readText(File file) {
        return readFile(file);
    }

    public static void writeFile(File file, String content) throws IOException {
        writeFile(file, content, false);
    }

    public static void writeFile(File file, Object content, boolean append) throws IOException {
        File parent = file.getParentFile();
        // Parent folders are created first so that writing into a fresh crash directory works; if
        // mkdirs fails, the stream's exception reports it later.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8);
            writer.write(String.valueOf(content));
            writer.flush();
        } finally {
            closeQuietly(writer);
        }
    }

    /** Like writeFile, but failures are swallowed. */
    public static boolean writeText(File file, String content) {
        try {
            writeFile(file, content, false);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
