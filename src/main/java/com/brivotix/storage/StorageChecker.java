package com.brivotix.storage;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One storage check with the settings of a CacheContext:
 * 1. the large directories (LargeCacheFinder, names in excludedNames skipped, paths in scanPaths
 *    already known) are reported as "storage_large_dirs";
 * 2. the app's data tree is compared with the snapshot of the last check (kept in the files dir),
 *    and the directories that grew by more than GROWTH_BYTES are reported as "storage_grown_dirs";
 * 3. each CacheDirectory in directories is measured, and with autoClean its named children are
 *    deleted; what was freed is reported as "storage_cleaned".
 * Nothing happens when the options say the check is off.
 */
public final class StorageChecker {
    public static final long GROWTH_BYTES = 10L * 1024 * 1024;
    static final String SNAPSHOT_FILE = "storage_tree_snapshot.json";

    private StorageChecker() {
    }

    /** Returns the large directories found (largest first), or null when the check is off. */
    public static List<Map.Entry<String, Long>> check(Context context, CacheContext cacheContext) {
        if (context == null || cacheContext == null) {
            return null;
        }
        if (cacheContext.options != null && !cacheContext.options.isEnabled()) {
            return null;
        }
        List<String> ignored = ignoredNames(cacheContext);
        List<String> known = cacheContext.scanPaths == null ? new ArrayList<String>() : cacheContext.scanPaths;

        List<Map.Entry<String, Long>> large = LargeCacheFinder.findLargeDirs(context, ignored, known);
        JSONObject largeJson = new JSONObject();
        for (Map.Entry<String, Long> e : large) {
            put(largeJson, e.getKey(), e.getValue());
        }
        report(cacheContext, "storage_large_dirs", largeJson);

        reportGrowth(context, cacheContext, ignored);

        if (cacheContext.directories != null) {
            clean(cacheContext);
        }
        return large;
    }

    private static List<String> ignoredNames(CacheContext cacheContext) {
        Set<String> names = new HashSet<>();
        if (cacheContext.excludedNames != null) names.addAll(cacheContext.excludedNames);
        if (cacheContext.options != null && cacheContext.options.getExcludedNames() != null) {
            names.addAll(cacheContext.options.getExcludedNames());
        }
        return new ArrayList<>(names);
    }

    private static void reportGrowth(Context context, CacheContext cacheContext, List<String> ignored) {
        File dataDir = context.getCacheDir() == null ? null : context.getCacheDir().getParentFile();
        if (dataDir == null || context.getFilesDir() == null) return;
        CacheTreeUtils.ignoredNames = ignored;
        CacheTreeUtils.minSize = GROWTH_BYTES;
        CacheTreeUtils.CacheNode now = CacheTreeUtils.buildTree(dataDir, null, CacheTreeUtils.StorageType.p);
        if (now == null) return;
        String snapshot = new File(context.getFilesDir(), SNAPSHOT_FILE).getAbsolutePath();
        CacheTreeUtils.CacheNode before = CacheTreeUtils.loadTree(snapshot);
        cacheContext.rootNode = now;
        if (before != null) {
            List<CacheTreeUtils.CacheNode> grown = new ArrayList<>();
            CacheTreeUtils.collectDiff(before, now, grown);
            if (!grown.isEmpty()) {
                JSONObject json = new JSONObject();
                for (CacheTreeUtils.CacheNode n : grown) put(json, n.getPath(), n.getSize());
                report(cacheContext, "storage_grown_dirs", json);
            }
        }
        CacheTreeUtils.saveTree(now, snapshot);
        CacheTreeUtils.lastScanTime = System.currentTimeMillis();
    }

    private static void clean(CacheContext cacheContext) {
        for (CacheDirectory dir : cacheContext.directories) {
            if (dir == null) continue;
            dir.updateSize();
            long before = dir.getSize();
            if (!cacheContext.autoClean || dir.getChildren() == null) continue;
            long freed = 0;
            for (CacheDirectory.CacheFile child : dir.getChildren()) {
                if (child == null || child.getFile() == null || !child.getFile().exists()) continue;
                long size = child.getSize();
                if (deleteRecursively(child.getFile())) freed += size;
            }
            JSONObject json = new JSONObject();
            put(json, "dir", dir.getName());
            put(json, "size_before", before);
            put(json, "freed", freed);
            report(cacheContext, "storage_cleaned", json);
        }
    }

    static boolean deleteRecursively(File file) {
        File[] children = file.isDirectory() && !isSymlink(file) ? file.listFiles() : null;
        if (children != null) {
            for (File c : children) deleteRecursively(c);
        }
        return file.delete();
    }

    private static boolean isSymlink(File file) {
        try {
            File parent = file.getParentFile();
            File canon = parent == null ? file : new File(parent.getCanonicalFile(), file.getName());
            return !canon.getCanonicalFile().equals(canon.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // keys are never null here
        }
    }

    private static void report(CacheContext cacheContext, String event, JSONObject params) {
        if (cacheContext.reporter != null) cacheContext.reporter.logEvent(event, params);
    }
}
