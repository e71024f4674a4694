package com.bytedance.crash.looper;

import com.bytedance.crash.util.JsonUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Entry point for the looper monitor feature. Owns one shared proxy, dumps it out, and can be
 * switched on or off at runtime.
 */
public class LooperMonitorManager {
    private static LooperMonitorManager instance;
    private final LooperMonitorProxy monitorProxy;
    private final LooperDumper dumper;
    private static boolean disabled;

    /**
     * The single instance is created lazily on first use by any static entry point.
     */
    private static LooperMonitorManager getInstance() {
        if (instance == null) {
            synchronized(LooperMonitorManager.class) {
                if (instance == null) {
                    instance = new LooperMonitorManager();
                }
            }
        }
        return instance;
    }

    /**
     * build the shared proxy and dumper.
     */
    private LooperMonitorManager() {
        this.monitorProxy = new LooperMonitorProxy();
        this.dumper = new LooperDumper(this.monitorProxy);
    }

    /**
     * Write the looper monitor data out as a JSON file.
     *
     * @param dir the directory to write the JSON file to.
     */
    public static void dump(File dir) {
        getInstance().dumper.dump(dir);
    }

    /**
     * Merge the looper monitor JSON (if present in the dir) into the JSONObject provided.
     *
     * @param crashInfo the JSONObject to merge the data into
     * @param dir the directory with the looper monitor JSON file
     */
    public static void mergeFromFile(JSONObject crashInfo, File dir) {
        // The instance is built here, although the merge itself only reads the file.
        getInstance();
        LooperDumper.mergeFromFile(crashInfo, dir);
    }

    /**
     * Store the switch state and pass it on to the shared proxy as enabled = !disabled.
     *
     * @param disable whether the looper monitor feature is disabled
     */
    public static void setDisabled(boolean disable) {
        // putSwitchState reports the value stored here, not the proxy's state.
        disabled = disable;
        getInstance().monitorProxy.setEnabled(!disable);
    }

    /**
     * Add the current looper monitor switch state to the json.
     *
     * @param json json to add a status to
     */
    public static void putSwitchState(JSONObject json) {
        String switchKey = "disable_looper_monitor";
        // Reports false until setDisabled has been called.
        JsonUtils.putBoolean(json, switchKey, disabled);
    }
}
