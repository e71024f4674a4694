/*
 * Fixed launcher settings: stack reporting and debug are off, the Rhea mode string is "disable",
 * and the ANR trace time is 10000.
 */
package com.ss.android.ugc.aweme.launcher;

public final class LauncherServiceImpl implements ILauncherService {
    @Override
    public final boolean getReportStackSwitch() {
        return false;
    }

    @Override
    public final boolean isDebug() {
        return false;
    }

    @Override
    public final String getRheaMode() {
        return "disable";
    }

    @Override
    public final int getAnrTraceTime() {
        return 10000;
    }
}
