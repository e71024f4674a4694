// Stand-in for the video engine's native-thread hook (com.ss.ttvideoengine, not served): what the app
// hands TTVideoEngine.setNativeThreadInterface so the engine can report device temperature and
// power-mode changes and the threads it runs, and ask for CPU usage.
package com.ss.ttvideoengine;

import java.util.List;

public interface NativeThreadInterface {
    void onTempStatusChanged(int status);

    void onLowPowerModeChanged(int mode);

    void carethreadList(List<Integer> threadIds);

    float getThreadCpuUsage(int threadId);

    float getProcessCpuUsage();
}
