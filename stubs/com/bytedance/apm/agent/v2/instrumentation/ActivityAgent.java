// Stand-in for the APM SDK's activity trace agent (com.bytedance.apm.agent.v2.instrumentation.ActivityAgent),
// which no registry serves. The app marks the start and end of its activities' lifecycle methods with it for
// the performance monitor; without that monitor the marks are dropped.
package com.bytedance.apm.agent.v2.instrumentation;

public final class ActivityAgent {
    private ActivityAgent() {
    }

    /** Marks the start (start true) or end of an activity's lifecycle method; a plain stand-in. */
    public static void onTrace(String activityName, String methodName, boolean start) {
    }
}
