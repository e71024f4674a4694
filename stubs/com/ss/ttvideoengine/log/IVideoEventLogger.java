// Stand-in for the device video engine's event logger (com.ss.ttvideoengine.log, not served).
package com.ss.ttvideoengine.log;

public interface IVideoEventLogger {
    String getTraceID();
}
