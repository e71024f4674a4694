/*
 * Models a directory and the named entries inside it, each of which can be measured on disk.
 * Calling updateSize points every non-null child at the file of that name under the directory's
 * path and records the child's size. It then sizes the whole directory path. Until that call,
 * every size reads zero.
 */
package com.brivotix.storage;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

public final class CacheDirectory {
    private long size;
    private String path;
    private List<CacheFile> children;
    private String name;

    public static final class CacheFile {
        private File file;
        private String name;
        private String path;
        private long size;

        public CacheFile(String name, String path) {
            this.path = path;
            this.name = name;
        }

        public final String getPath() {
            return this.path;
        }

        public final long getSize() {
            return this.size;
        }

        /**
         * The entry's own path field is not used here. The file is the given parent path joined to
         * the name, so "/data/x" and "img" give "/data/x/img". If that file is missing, file is
         * still set but size keeps its earlier value.
         */
        public final void resolveUnder(String path) {
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(this.name)) {
                return;
            }
            String childPath = path + File.separator + this.name;
            this.file = new File(childPath);
            if (this.file.exists()) {
                this.size = FileSizes.sizeOfPath(childPath);
            }
        }

        public final File getFile() {
            return this.file;
        }
    }

    public CacheDirectory(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public CacheDirectory(String name, String path, List<CacheFile> children) {
        this.name = name;
        this.path = path;
        this.children = children;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getName() {
        return this.name;
    }

    public final List<CacheFile> getChildren() {
        return this.children;
    }

    public final long getSize() {
        return this.size;
    }

    public final void updateSize() {
        // With no path or no children, the size is left unchanged, so a directory built without
        // children is never measured.
        if (TextUtils.isEmpty(this.path) || this.children == null || this.children.isEmpty()) {
            return;
        }
        for (CacheFile child : this.children) {
            if (child != null) {
                child.resolveUnder(this.path);
            }
        }
        this.size = FileSizes.sizeOfPath(this.path);
    }

}
