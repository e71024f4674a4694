/*
 * Lazily created singleton that forwards initialization, a data-center handle and event codes to
 * static native functions, ignoring any UnsatisfiedLinkError so each call becomes a no-op when the
 * native code is not linked.
 */
package com.ss.ttm.strategycenter;

public class TTPlayerStrategyCenter {
    /**
     * Private, so instances come only from Instance().
     */
    private TTPlayerStrategyCenter() {
    }

    private static TTPlayerStrategyCenter mInst = null;

    public static TTPlayerStrategyCenter Instance() {
        if (mInst == null) {
            mInst = new TTPlayerStrategyCenter();
        }
        return mInst;
    }

    public void init() {
        try {
            _init();
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public void setDataCenterHandle(long dchandle) {
        try {
            _setDataCenterHandle(dchandle);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public void notifyEvent(int eventType) {
        try {
            _notifyEvent(eventType);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    /**
     * These natives are static, so the singleton instance itself holds no state.
     */
    private static native void _init();
    private static native void _setDataCenterHandle(long dchandle);
    private static native void _notifyEvent(int eventType);
}
