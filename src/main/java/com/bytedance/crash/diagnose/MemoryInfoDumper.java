/*
 * Captures three memory snapshots of the current process and device, and either writes each to its
 * own serialized file in a folder or turns them into JSON. dump takes all three live and saves
 * them as app_memory.inf, sys_memory.inf and dev_memory.inf. collect with a folder reads those
 * same files back, while collect without one takes fresh snapshots instead. Each snapshot fills
 * its final fields in its constructor, so the values are fixed at capture time and survive
 * serialization unchanged, and each toJson adds one nested object under its own key to the
 * caller's JSONObject.
 */
package com.bytedance.crash.diagnose;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.bytedance.crash.ContextProvider;
import com.bytedance.crash.util.SerializeUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class MemoryInfoDumper {
    /**
     * Does nothing when no context is available. A null ActivityManager still lets the device and
     * app snapshots be saved, while SysMemoryInfo.save skips its file.
     */
    public static void dump(File folder) {
        Context context = ContextProvider.getContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            DevMemoryInfo.save(folder);
            SysMemoryInfo.save(folder, am);
            AppMemoryInfo.save(folder, am);
        }
    }

    /**
     * With a folder, the snapshots come from the files written by dump, so the JSON describes the
     * moment of that dump rather than now. Without a folder, the device snapshot is always taken
     * live, but the app and system snapshots need both a context and an ActivityManager and are
     * otherwise left out of the JSON.
     */
    public static void collect(JSONObject jsonObject, File folder) {
        AppMemoryInfo appMemoryInfo = null;
        SysMemoryInfo sysMemoryInfo = null;
        DevMemoryInfo devMemoryInfo;
        if (folder != null) {
            appMemoryInfo = AppMemoryInfo.load(folder);
            sysMemoryInfo = SysMemoryInfo.load(folder);
            devMemoryInfo = DevMemoryInfo.load(folder);
        } else {
            Context context = ContextProvider.getContext();
            if (context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    appMemoryInfo = new AppMemoryInfo(am);
                    sysMemoryInfo = new SysMemoryInfo(am);
                }
            }
            devMemoryInfo = new DevMemoryInfo();
        }
        if (appMemoryInfo != null) {
            appMemoryInfo.toJson(jsonObject);
        }
        if (sysMemoryInfo != null) {
            sysMemoryInfo.toJson(jsonObject);
        }
        if (devMemoryInfo != null) {
            devMemoryInfo.toJson(jsonObject);
        }
    }

    public static void collect(JSONObject jsonObject) {
        collect(jsonObject, null);
    }

    /**
     * Per-process heap sizes in bytes, plus the heap limits the system reports for the app.
     */
    static final class AppMemoryInfo implements Serializable {
        /**
         * These initializers run before the constructor body, so the native heap figures are read
         * just before the Runtime ones.
         */
        private final long nativeHeapSize = Debug.getNativeHeapSize();
        private final long nativeHeapAllocSize = Debug.getNativeHeapAllocatedSize();
        private final long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();

         private final long maxMemory;
         private final long freeMemory;
        private final long totalMemory;
        /**
         * Not final because both stay 0 when no ActivityManager is given; they are in megabytes,
         * unlike the byte fields above.
         */
        private int memoryClass, largeMemoryClass;

        /**
         * load reads back objects written by save, so changing this class's fields affects whether
         * .inf files already on disk can still be read.
         */
        private static final long serialVersionUID = 1L;

        public static void save(File folder, ActivityManager activityManager) {
            AppMemoryInfo app = new AppMemoryInfo(activityManager);
            SerializeUtils.writeObject(new File(folder, "app_memory.inf"), app);
        }

        public static AppMemoryInfo load(File folder) {
            return (AppMemoryInfo) SerializeUtils.readObject(new File(folder, "app_memory.inf"));
        }

        /**
         * The nested object is attached only after every field has been put, so a failure partway
         * leaves jsonObject without app_memory_info rather than with a partial entry.
         */
        final void toJson(JSONObject jsonObject) {
            JSONObject obJson = new JSONObject();
            try {
                obJson.put("native_heap_size", nativeHeapSize);
                obJson.put("native_heap_alloc_size", nativeHeapAllocSize);
                obJson.put("native_heap_free_size", nativeHeapFreeSize);
                obJson.put("max_memory", maxMemory);
                obJson.put("free_memory", freeMemory);
                obJson.put("total_memory", totalMemory);
                obJson.put("memory_class", memoryClass);
                obJson.put("large_memory_class", largeMemoryClass);
                jsonObject.put("app_memory_info", obJson);
            } catch (JSONException e) {

            }
        }

        AppMemoryInfo(ActivityManager activityManager) {
            // totalMemory is what the heap currently holds and freeMemory is the unused part of
            // it, so 64 MiB total with 24 MiB free means 40 MiB in use, bounded by maxMemory.
            Runtime runtime = Runtime.getRuntime();
            maxMemory = runtime.maxMemory();
            freeMemory = runtime.freeMemory();
            totalMemory = runtime.totalMemory();
            if (activityManager != null) {
                memoryClass = activityManager.getMemoryClass();
                largeMemoryClass = activityManager.getLargeMemoryClass();
            }
        }
    }

    /**
     * System-wide memory state; the constructor needs a non-null ActivityManager, which save
     * checks before building one.
     */
    static final class SysMemoryInfo implements Serializable {
        private final boolean lowMemory;
        private final long threshold;
        private final long availMem;
        private final long totalMem;

        private static final long serialVersionUID = 1L;

        static void save(File folder, ActivityManager activityManager) {
            if (activityManager != null) {
                SysMemoryInfo info = new SysMemoryInfo(activityManager);
                SerializeUtils.writeObject(new File(folder, "sys_memory.inf"), info);
            }
        }

        static SysMemoryInfo load(File folder) {
            return (SysMemoryInfo) SerializeUtils.readObject(new File(folder, "sys_memory.inf"));
        }

        final void toJson(JSONObject jsonObject) {
            JSONObject obJson = new JSONObject();
            try {
                obJson.put("lowMemory", lowMemory);
                obJson.put("threshold", threshold);
                obJson.put("availMem", availMem);
                obJson.put("totalMem", totalMem);
                jsonObject.put("sys_memory_info", obJson);
            } catch (JSONException e) {

            }
        }

        SysMemoryInfo(ActivityManager activityManager) {
            ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mInfo);
            lowMemory = mInfo.lowMemory;
            threshold = mInfo.threshold;
            availMem = mInfo.availMem;
            // totalMem exists only from Jelly Bean on, so 0 here means the value was not
            // available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                totalMem = mInfo.totalMem;
            } else {
                totalMem = 0;
            }
        }
    }

    /**
     * Proportional and dirty or clean page totals for the process, converted from the kilobytes
     * Debug.MemoryInfo reports into bytes.
     */
    static final class DevMemoryInfo implements Serializable {
        private final long dalvikPss, dalvikSharedDirty, dalvikPrivateDirty;
        private final long nativePss, nativeSharedDirty, nativePrivateDirty;
        private final long otherPss, otherSharedDirty, otherPrivateDirty;
        private final long totalPrivateClean, totalSharedClean, totalSwappablePss, totalPss, totalSharedDirty, totalPrivateDirty;
        private final long summaryGraphics;

        private static final long serialVersionUID = 1L;

        public static void save(File folder) {
            DevMemoryInfo memoryInfo = new DevMemoryInfo();
            SerializeUtils.writeObject(new File(folder, "dev_memory.inf"), memoryInfo);
        }

        public static DevMemoryInfo load(File folder) {
            return (DevMemoryInfo) SerializeUtils.readObject(new File(folder, "dev_memory.inf"));
        }

        public final void toJson(JSONObject jsonObject) {
            JSONObject obJson = new JSONObject();
            try {
                obJson.put("dalvikPss", dalvikPss);
                obJson.put("dalvikSharedDirty", dalvikSharedDirty);
                obJson.put("dalvikPrivateDirty", dalvikPrivateDirty);
                obJson.put("nativePss", nativePss);
                obJson.put("nativeSharedDirty", nativeSharedDirty);
                obJson.put("nativePrivateDirty", nativePrivateDirty);
                obJson.put("otherPss", otherPss);
                obJson.put("otherSharedDirty", otherSharedDirty);
                obJson.put("otherPrivateDirty", otherPrivateDirty);
                obJson.put("totalPss", totalPss);
                obJson.put("totalPrivateClean", totalPrivateClean);
                obJson.put("totalSharedClean", totalSharedClean);
                obJson.put("totalSwappablePss", totalSwappablePss);
                obJson.put("totalSharedDirty", totalSharedDirty);
                obJson.put("totalPrivateDirty", totalPrivateDirty);
                obJson.put("summary.graphics", summaryGraphics);
                jsonObject.put("memory_info", obJson);
            } catch (JSONException e) {

            }
        }

        DevMemoryInfo() {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            // The 1024L operand makes each product a long, so large values cannot overflow int:
            // 2,500,000 KB times 1024 is 2,560,000,000 bytes, above Integer.MAX_VALUE of
            // 2,147,483,647.
            dalvikPss = memoryInfo.dalvikPss * 1024L;
            dalvikSharedDirty = memoryInfo.dalvikSharedDirty * 1024L;
            dalvikPrivateDirty = memoryInfo.dalvikPrivateDirty * 1024L;
            nativePss = memoryInfo.nativePss * 1024L;
            nativeSharedDirty = memoryInfo.nativeSharedDirty * 1024L;
            nativePrivateDirty = memoryInfo.nativePrivateDirty * 1024L;
            otherPss = memoryInfo.otherPss * 1024L;
            otherSharedDirty = memoryInfo.otherSharedDirty * 1024L;
            otherPrivateDirty = memoryInfo.otherPrivateDirty * 1024L;
            totalPss = memoryInfo.getTotalPss() * 1024L;
            // These three totals are available only from KitKat on; older systems record 0 for
            // each.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                totalSharedClean = memoryInfo.getTotalSharedClean() * 1024L;
                totalPrivateClean = memoryInfo.getTotalPrivateClean() * 1024L;
                totalSwappablePss = memoryInfo.getTotalSwappablePss() * 1024L;
            } else {
                totalSharedClean = 0;
                totalPrivateClean = 0;
                totalSwappablePss = 0;
            }
            totalSharedDirty = memoryInfo.getTotalSharedDirty() * 1024L;
            totalPrivateDirty = memoryInfo.getTotalPrivateDirty() * 1024L;
            summaryGraphics = getGraphicsSummary(memoryInfo);
        }

        /**
         * Reads the graphics total as a kilobyte string and returns bytes, so "2048" becomes
         * 2,097,152. Returns 0 below Marshmallow, where getMemoryStat is not available, and also
         * when the stat is missing or not a number, because parseInt then throws and the exception
         * is ignored.
         */
        private static long getGraphicsSummary(Debug.MemoryInfo memoryInfo) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return 0;
            }

            long summaryGraphics = 0;
            try {
                int graphicsKb = Integer.parseInt(memoryInfo.getMemoryStat("summary.graphics"));
                summaryGraphics = graphicsKb * 1024L;
            } catch (Exception ignore) {

            }

            return summaryGraphics;
        }
    }
}
