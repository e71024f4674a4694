/*
 * Keeps each entry as valueCount files in a per-version subdirectory, with uncommitted writes held
 * in ".tmp" files beside them. An Editor streams into the temp files, and commit() renames them
 * over the published files and then trims the cache. get() opens every published file of a key and
 * stamps it with the current time, and trimming sorts entries by that time. The size is measured
 * by listing the directory on each call, not kept in memory. Every cache method locks on the cache
 * instance, and Editor.commit goes through that lock.
 */
package com.ss.android.ugc.aweme.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded cache of entries on disk. Each entry has a fixed number of values (files
 * "key.0", "key.1", …). edit() gives an Editor that writes the values to temporary files and
 * publishes them together on commit(); get() gives a Snapshot with a stream per value. When the
 * total size passes maxSize, the least recently used entries are removed.
 */
public final class DiskLruCache {
    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (maxSize <= 0) throw new IllegalArgumentException("maxSize <= 0");
        if (valueCount <= 0) throw new IllegalArgumentException("valueCount <= 0");
        // Entries live under directory/v<appVersion>, e.g. "v3" for version 3, so opening with
        // another version starts from an empty directory and leaves the other version's files
        // where they are.
        File versioned = new File(directory, "v" + appVersion);
        if (!versioned.isDirectory() && !versioned.mkdirs()) {
            throw new IOException("Cannot create " + versioned);
        }
        return new DiskLruCache(versioned, appVersion, valueCount, maxSize);
    }

    private File clean(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirty(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    /** The entry, or null when it does not exist (or was not committed). */
    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] ins = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File f = clean(key, i);
            try {
                ins[i] = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                // If any value file is missing, the entry counts as absent: with valueCount 2 and
                // only key.0 present, the stream already opened for key.0 is closed and null is
                // returned.
                for (int j = 0; j < i; j++) ins[j].close();
                return null;
            }
        }
        long now = System.currentTimeMillis();
        // Touching every value file marks the entry as just used, so trimToSize removes it after
        // entries that were read longer ago.
        for (int i = 0; i < valueCount; i++) clean(key, i).setLastModified(now);
        return new Snapshot(ins);
    }

    /** An editor for the entry; values not written keep their old content (or stay empty). */
    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            // True when at least one value file was deleted.
            removed |= clean(key, i).delete();
        }
        return removed;
    }

    public synchronized long size() {
        long total = 0;
        File[] files = directory.listFiles();
        // Temporary files of editors that are still writing are left out of the total.
        if (files != null) for (File f : files) if (!f.getName().endsWith(".tmp")) total += f.length();
        return total;
    }

    public long getMaxSize() {
        return maxSize;
    }

    private synchronized void commit(Editor editor) throws IOException {
        for (int i = 0; i < valueCount; i++) {
            File d = dirty(editor.key, i);
            File c = clean(editor.key, i);
            // A written value replaces the published file; an unwritten one keeps the existing
            // file, or gets a new empty file, so that get() finds a complete entry.
            if (d.exists()) {
                if (c.exists() && !c.delete()) throw new IOException("Cannot replace " + c);
                if (!d.renameTo(c)) throw new IOException("Cannot publish " + c);
            } else if (!c.exists() && !c.createNewFile()) {
                throw new IOException("Cannot create " + c);
            }
        }
        // Trimming runs after every commit, while the cache lock is still held.
        trimToSize();
    }

    private void trimToSize() {
        // Only each entry's ".0" file is listed, so its modification time stands for the whole
        // entry.
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".0"));
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        int i = 0;
        // size() is measured again after each removal: with maxSize 100 and 130 bytes stored, the
        // oldest entries go until the total is at most 100 or no listed entries are left.
        while (size() > maxSize && i < files.length) {
            String name = files[i++].getName();
            // Dropping the two-character ".0" suffix gives back the key, e.g. "abc.0" becomes
            // "abc".
            remove(name.substring(0, name.length() - 2));
        }
    }

    public final class Editor {
        private final String key;
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (done) throw new IllegalStateException("Editor already closed");
            return new FileOutputStream(dirty(key, index));
        }

        public void commit() throws IOException {
            if (done) throw new IllegalStateException("Editor already closed");
            // The editor is marked done before publishing, so a commit that throws still closes
            // it.
            done = true;
            DiskLruCache.this.commit(this);
        }

        public void abort() {
            done = true;
            // Only the temp files are deleted; published values stay as they were.
            for (int i = 0; i < valueCount; i++) dirty(key, i).delete();
        }
    }

    public static final class Snapshot implements java.io.Closeable {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            // Each stream is closed even when an earlier one fails to close.
            for (InputStream in : ins) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
