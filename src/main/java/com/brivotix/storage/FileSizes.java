package com.brivotix.storage;

import java.io.File;

/**
 * Sizes on disk: a file's length, or for a directory the sum of everything under it. Unreadable
 * entries count 0; symbolic links are not followed into.
 */
final class FileSizes {
    private FileSizes() {
    }

    static long sizeOfPath(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        return sizeOf(new File(path));
    }

    static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        if (isSymlink(file)) {
            return 0;
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private static boolean isSymlink(File file) {
        try {
            return java.nio.file.Files.isSymbolicLink(file.toPath());
        } catch (Exception e) {
            return false;
        }
    }
}
