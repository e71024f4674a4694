/*
 * Finds app storage directories that reach at least 10 after their size is divided by 1024 twice,
 * and returns them largest first. findLargeDirs passes six context directories, with prefixes
 * built from StorageType names, to collectLargeDirs. collectLargeDirs measures each one's direct
 * subdirectories and filters them into one shared map, which is then sorted by size.
 */
package com.brivotix.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LargeCacheFinder {
    /**
     * Only direct subdirectories of root are measured. A subdirectory is skipped when its name is
     * in ignoredNames or its absolute path is in know, which must be non-null. Keys are filePrefix
     * plus separator plus name, so "p/cache" and "img" give "p/cache/img", and a repeated key
     * replaces the earlier size.
     */
    private static void collectLargeDirs(File root, Map<String, Long> sizeMap, List<String> ignoredNames, String filePrefix, List<String> know) {
        if (root == null) {
            return;
        }
        File[] listFiles = root.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file != null && file.isDirectory() && file.getAbsolutePath() != null && (ignoredNames == null || !ignoredNames.contains(file.getName()))) {
                    String filePath = filePrefix + File.separator + file.getName();
                    // Integer division truncates: 15,728,640 gives 15, while 10,485,759 gives 9
                    // and falls below the cutoff of 10.
                    long sizeMB = (FileSizes.sizeOfPath(file.getAbsolutePath()) / 1024) / 1024;
                    if (sizeMB >= 10 && !know.contains(file.getAbsolutePath())) {
                        sizeMap.put(filePath, Long.valueOf(sizeMB));
                        StringBuilder sb = new StringBuilder("full ");
                        sb.append(filePath);
                        sb.append(" ");
                        sb.append(sizeMB);
                    }
                }
            }
        }
    }

    public static List<Map.Entry<String, Long>> findLargeDirs(Context context, List<String> ignoredNames, List<String> know) {
        if (context == null) {
            return null;
        }
        Map<String, Long> sizeMap = new HashMap<>();
        // The parent of the cache dir contains the cache and files dirs themselves, so they can be
        // listed whole here while the next two calls list their subdirectories.
        collectLargeDirs(context.getCacheDir() == null ? null : context.getCacheDir().getParentFile(), sizeMap, ignoredNames, CacheTreeUtils.StorageType.p.name(), know);
        collectLargeDirs(context.getCacheDir(), sizeMap, ignoredNames, CacheTreeUtils.StorageType.p.name() + "/cache", know);
        collectLargeDirs(context.getFilesDir(), sizeMap, ignoredNames, CacheTreeUtils.StorageType.p.name() + "/files", know);
        // External directories may be unavailable. Any exception here stops the remaining external
        // scans but keeps the entries already gathered.
        try {
            collectLargeDirs(context.getExternalCacheDir() == null ? null : context.getExternalCacheDir().getParentFile(), sizeMap, ignoredNames, CacheTreeUtils.StorageType.e.name(), know);
            collectLargeDirs(context.getExternalCacheDir(), sizeMap, ignoredNames, CacheTreeUtils.StorageType.e.name() + "/cache", know);
            collectLargeDirs(context.getExternalFilesDir(null), sizeMap, ignoredNames, CacheTreeUtils.StorageType.e.name() + "/files", know);
        } catch (Exception e) {
        }
        // Entries of equal size have no fixed order, since they come out of a HashMap.
        List<Map.Entry<String, Long>> entries = new ArrayList<>(sizeMap.entrySet());
        // Largest directories first.
        Collections.sort(entries, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public final int compare(Map.Entry<String, Long> obj, Map.Entry<String, Long> obj2) {
                return compareByValue(obj, obj2);
            }

            private int compareByValue(Map.Entry<String, Long> obj1, Map.Entry<String, Long> obj2) {
                return obj2.getValue().compareTo(obj1.getValue());
            }
        });
        return entries;
    }
}
