// Stand-in for the device video engine's subtitle callback (com.ss.ttvideoengine, not served): told
// of subtitle lines (code, JSON info), of the end of a language switch and of a finished load; asked
// for the app's subtitle behaviour text.
package com.ss.ttvideoengine;

public abstract class SubInfoSimpleCallBack {
    public void onSubInfoCallback(int code, String info) {}

    public void onSubSwitchCompleted(int success, String info) {}

    public void onSubLoadFinished(int success) {}

    public void onSubLoadFinished2(int success, String info) {}

    public String getSubBehaviorMob() { return null; }
}
