package com.bytedance.crash.crash;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.core.CrashContext;
import com.bytedance.crash.diagnose.CrashSummaryWriter;
import com.bytedance.crash.entity.CrashBody;
import com.bytedance.crash.info.CrashInfoWriter;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One crash directory read back from disk through its summary.json: type, whether it is to be
 * dropped, its stack, and the body assembled from all the dump files for upload.
 */
public final class CrashSummary {
    public final CrashType mCrashType;
    public final boolean isDisasterDrop;
    private final File directory;

    private CrashSummary(File directory, CrashType type, boolean disasterDrop) {
        this.directory = directory;
        this.mCrashType = type;
        this.isDisasterDrop = disasterDrop;
    }

    /** Null when the directory holds no readable summary.json. */
    public static CrashSummary loadFromDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        String text = FileUtils.readFile(new File(dir, CrashSummaryWriter.FILE));
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            return new CrashSummary(dir, CrashType.fromName(json.optString("crash_type")),
                    json.optBoolean("disaster_drop"));
        } catch (Throwable ignored) {
            return null;
        }
    }

    public File getDirectory() {
        return directory;
    }

    public boolean isDeletedDirectory() {
        return !directory.exists();
    }

    public void deleteDirectory() {
        FileUtils.delete(directory);
    }

    /** The crash stack written at crash time, null when none was. */
    public String loadStackTrace() {
        JSONObject info = CrashInfoWriter.read(directory);
        return info == null ? null : info.optString("data", null);
    }

    /** The plain files (logcat, traces, dumps) that go with the upload; the JSON ones are in the body. */
    public List<File> getAttachmentFileList() {
        List<File> files = new ArrayList<>();
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile() && !child.getName().endsWith(".json") && !child.getName().endsWith(".inf")) {
                    files.add(child);
                }
            }
        }
        return files;
    }

    public CrashBody assemblyCrashBody(CrashContext context) {
        JSONObject body = new JSONObject();
        CrashDumper.addCrashInfo(body, new JSONObject(), directory);
        JsonUtils.put(body, "crash_type", mCrashType.getName());
        String userData = FileUtils.readFile(new File(directory, "user_data.json"));
        if (userData != null) {
            try {
                JsonUtils.put(body, "user_data", new JSONObject(userData));
            } catch (Throwable ignored) {
            }
        }
        JSONObject header = context == null ? new JSONObject() : context.buildHeader();
        return new CrashBody(body, header);
    }
}
