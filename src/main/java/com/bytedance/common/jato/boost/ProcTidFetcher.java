package com.bytedance.common.jato.boost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Finds the thread id of the process's render thread by reading /proc/self/task/<tid>/comm and
 * hands it to the callback (-1 when there is none, e.g. before the first frame or off-device).
 */
public final class ProcTidFetcher {
    public abstract static class Callback {
        public void onTidFetched(int tid) {
        }
    }

    static final String RENDER_THREAD = "RenderThread";

    private ProcTidFetcher() {
    }

    public static void fetch(Callback callback) {
        if (callback != null) callback.onTidFetched(findTid(RENDER_THREAD));
    }

    static int findTid(String threadName) {
        File[] tasks = new File("/proc/self/task").listFiles();
        if (tasks == null) return -1;
        for (File task : tasks) {
            try (BufferedReader r = new BufferedReader(new FileReader(new File(task, "comm")))) {
                String name = r.readLine();
                if (name != null && name.trim().equals(threadName)) {
                    return Integer.parseInt(task.getName());
                }
            } catch (Exception ignored) {
                // the thread ended meanwhile, or the entry is not readable
            }
        }
        return -1;
    }
}
