/*
 * Picks, from one directory, the ".hot" files belonging to the current process and returns the
 * paths of the two with the highest timestamps parsed from their names. The process name, given or
 * looked up once and cached, decides which names match. Main-process files must contain no '-',
 * while files of a ':' subprocess must contain its name with ':' turned into '-'. An error during
 * the scan is logged and yields an empty list.
 */
package com.bytedance.crash.hotfile;

import android.text.TextUtils;

import com.bytedance.crash.log.NpthLog;
import com.bytedance.crash.util.ProcessUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class HotFileFinder implements HotFileLister {
    /**
     * Filled from ProcessUtils on the first scan when the no-argument constructor was used, then
     * reused.
     */
    private String processName;

    public HotFileFinder(String processName) {
        this.processName = processName;
    }

    public HotFileFinder() {
    }

    // Returns the two newest ".hot" files of the current process (older one first),
    // ignoring files newer than the baseline when a baseline is given.
    @Override
    public final List<String> findHotFiles(String dirPath, long baselineTimestamp) {
        List<String> hotFilePaths = new ArrayList<>();
        if (TextUtils.isEmpty(dirPath)) {
            return hotFilePaths;
        }
        try {
            File[] files = new File(dirPath).listFiles();
            // listFiles gives null when the path is not a readable directory, and that is treated
            // like an empty one.
            if (files == null) {
                return hotFilePaths;
            }
            if (this.processName == null) {
                this.processName = ProcessUtils.getProcessName();
            }
            boolean isMainProcess = !this.processName.contains(":");
            // For example, "app:push" becomes the tag "app-push"; a main process name is used
            // unchanged.
            String processTag = this.processName.contains(":") ? this.processName.replace(":", "-") : this.processName;
            File newestFile = null;
            long newestTime = 0;
            File secondFile = null;
            long secondTime = 0;
            for (File candidate : files) {
                String name = candidate.getName();
                if (name.endsWith(".hot") && (!isMainProcess || !candidate.getName().contains("-"))) {
                    if ((isMainProcess || candidate.getName().contains("-")) && name.contains(processTag)) {
                        String[] split = name.split("_");
                        // The time comes from the fourth '_' part when there are at least four,
                        // else from the first part when there are two or three. For example,
                        // "a_b_c_500_x.hot" gives 500. A name without '_' gives -1, which never
                        // beats the initial 0. A non-numeric part throws and ends the scan.
                        long fileTime = split.length >= 4 ? Long.parseLong(split[3]) : split.length > 1 ? Long.parseLong(split[0]) : -1;
                        if (baselineTimestamp > 0 && fileTime > baselineTimestamp) {
                            continue;
                        } else if (newestTime < fileTime) {
                            secondFile = newestFile;
                            newestFile = candidate;
                            secondTime = newestTime;
                            newestTime = fileTime;
                        } else if (secondTime < fileTime) {
                            secondTime = fileTime;
                            secondFile = candidate;
                        }
                    }
                }
            }
            // Zero-length files are left out, so fewer than two paths may come back.
            if (secondFile != null && secondFile.length() > 0) {
                hotFilePaths.add(secondFile.getAbsolutePath());
            }
            if (newestFile != null && newestFile.length() > 0) {
                hotFilePaths.add(newestFile.getAbsolutePath());
            }
        } catch (Exception e) {
            NpthLog.logError(e);
        }
        return hotFilePaths;
    }
}
