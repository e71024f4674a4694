package com.bytedance.crash.hotfile;

import java.util.List;

/**
 * Finds the recent log ("hot") files to attach to a crash.
 */
public interface HotFileLister {
    List<String> findHotFiles(String dirPath, long baselineTimestamp);
}
