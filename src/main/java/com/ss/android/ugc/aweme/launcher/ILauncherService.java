package com.ss.android.ugc.aweme.launcher;

/**
 * The launcher's settings that the start-up framework asks for: whether stack traces are
 * reported, debug mode, the Rhea tracing mode and the ANR trace time in ms
 * (LauncherServiceImpl fixes them all).
 */
public interface ILauncherService {
    boolean getReportStackSwitch();

    boolean isDebug();

    String getRheaMode();

    int getAnrTraceTime();
}
