/*
 * Java front end to a native key-value store and event reporter, held as a single instance that is
 * built eagerly when the class is initialized. The constructor loads the native library and keeps
 * the handle returned by _create in mHandle. When that handle is 0, the value, app-info, event and
 * listener methods skip the native call, and the getters return the caller's default instead.
 * Values are addressed by int keys through typed setters and getters. Events are sent through the
 * businessEvent overloads.
 */
package com.calvimex.datacenter.api;

import android.content.Context;

import com.calvimex.datacenter.common.DataCenterLibLoader;

public final class DataCenter
{
    private static final String TAG = "DataCenter";
    private Context mContext;

    /**
     * Opaque native pointer from _create. A value of 0 means there is no native object, and every
     * method that passes this handle skips its native call.
     */
    private long mHandle;

    /**
     * Starts at 3 and copies any value that setIntValue receives for key 10000, even when there is
     * no native handle.
     */
    private int mLogLevel = 3;

    /**
     * Runs once, from the static mDataCenter initializer. The library has to load before _create
     * is called, because _create is a native method.
     */
    private DataCenter()
    {
        DataCenterLibLoader.loadLibrary();
        mHandle = _create();
    }

    /**
     * 获取DataCenter的实例。
     *
     * @return DataCenter实例。
     */
    public static DataCenter getInstance()
    {
        // Builds nothing here: the instance already exists once the class is initialized, so this
        // method needs no locking.
        return mDataCenter;
    }

    /**
     * 设置Context。
     *
     * @param context Context
     */
    public final synchronized void setContext(Context context)
    {
        mContext = context;
    }

    /**
     * Unlike the long and string setters, this native call is not inside try/catch, so a Throwable
     * from _setIntValue reaches the caller.
     */
    public final void setIntValue(int key, int value)
    {
        // 10000: ALogger日志等级
        if (10000 == key) {
            mLogLevel = value;
        }
        if (0 == mHandle)
            return;
        _setIntValue(mHandle, key, value);
    }

    public final int getIntValue(int key, int default_value)
    {
        if (0 == mHandle)
            return default_value;
        // Any Throwable from the native getter, link errors included, is swallowed and the default
        // is returned. For example, getIntValue(k, 5) gives 5 on failure or when there is no
        // handle.
        try {
            return _getIntValue(mHandle, key, default_value);
        } catch (Throwable localThrowable) {
        }
        return default_value;
    }

    public final float getFloatValue(int key, float default_value)
    {
        if (0 == mHandle)
            return default_value;
        try {
            return _getFloatValue(mHandle, key, default_value);
        } catch (Throwable localThrowable) {
        }
        return default_value;
    }

    /**
     * 设置KEY对应long类型的值。
     *
     * @param key   KEY名
     * @param value KEY对应的值
     */
    public final void setLongValue(int key, long value)
    {
        if (0 == mHandle)
            return;
        try {
            _setLongValue(mHandle, key, value);
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * 获取KEY对应long类型的值。
     *
     * @param key           KEY名
     * @param default_value KEY的默认值
     * @return KEY返回值（默认返回default_value）
     */
    public final long getLongValue(int key, long default_value)
    {
        if (0 == mHandle)
            return default_value;
        try {
            return _getLongValue(mHandle, key, default_value);
        } catch (Throwable localThrowable) {
        }
        return default_value;
    }

    /**
     * 设置KEY对应String类型的值。
     *
     * @param key   KEY名
     * @param value KEY对应的值
     */
    public final void setStringValue(int key, String value)
    {
        if (0 == mHandle)
            return;
        try {
            _setStrValue(mHandle, key, value);
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * 获取KEY对应String类型的值。
     *
     * @param key           KEY名
     * @param default_value KEY的默认值
     * @return KEY返回值（默认返回default_value）
     */
    public final String getStringValue(int key, String default_value)
    {
        if (0 == mHandle)
            return default_value;
        try {
            return _getStrValue(mHandle, key, default_value);
        } catch (Throwable localThrowable) {
        }
        return default_value;
    }

    /**
     * 设置KEY对应float类型的值。
     *
     * @param key   KEY名
     * @param value KEY对应的值
     */
    public final void setFloatValue(int key, float value)
    {
        if (0 == mHandle)
            return;
        // Not wrapped in try/catch, so native errors reach the caller, as they also do from
        // setIntValue, setAppInfo and addEventListener.
        _setFloatValue(mHandle, key, value);
    }

    /**
     * 设置App信息。
     *
     * @param info app业务信息
     */
    public final void setAppInfo(String info)
    {
        if (0 == mHandle)
            return;
        _setAppInfo(mHandle, info);
    }

    /**
     * 上报业务事件（int型）。
     *
     * @param event 事件ID
     * @param arg1  事件参数（int型）
     */
    public final void businessEvent(int event, int arg1)
    {
        if (0 == mHandle)
            return;
        // Event reports, like the getters and the long and string setters, drop any native
        // Throwable without a trace.
        try {
            _businessEvent(mHandle, event, arg1);
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * 上报业务事件（String型）。
     *
     * @param event 事件ID
     * @param arg1  事件参数（String型）
     */
    public final void businessEvent(int event, String arg1)
    {
        if (0 == mHandle)
            return;
        try {
            _businessEvent(mHandle, event, arg1);
        } catch (Throwable localThrowable) {
        }

    }

    /**
     * 上报业务事件（int,int型）。
     *
     * @param event 事件ID
     * @param arg1  事件参数（int型）
     * @param arg2  事件参数（int型）
     */
    public final void businessEvent(int event, int arg1, int arg2)
    {
        if (0 == mHandle)
            return;
        try {
            _businessEvent(mHandle, event, arg1, arg2);
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * 上报业务事件（int,String型）。
     *
     * @param event 事件ID
     * @param arg1  事件参数（int型）
     * @param arg2  事件参数（String型）
     */
    public final void businessEvent(int event, int arg1, String arg2)
    {
        if (0 == mHandle)
            return;
        try {
            _businessEvent(mHandle, event, arg1, arg2);
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * 添加业务事件监听。
     *
     * @param listener 业务回调接口
     */
    public final void addEventListener(DataCenterEvent listener)
    {
        if (0 == mHandle)
            return;
        _addEventListener(mHandle, listener);
    }

    /**
     * Does not use mHandle; it calls _getFeatureHandle directly. Only UnsatisfiedLinkError, such
     * as a missing native symbol, is turned into 0L, and any other Throwable propagates.
     */
    public final long getFeatureHandle()
    {
        try {
            return _getFeatureHandle();
        } catch (UnsatisfiedLinkError linkError) {
        }
        return 0L;
    }

    // 配置接口
    private native void _setIntValue(long nativeHandle, int key, int val);

    /**
     * Each native getter receives the caller's default, and its Java wrapper returns the result
     * unchanged.
     */
    private native int _getIntValue(long nativeHandle, int key, int default_value);

    private native void _setLongValue(long nativeHandle, int key, long val);

    private native long _getLongValue(long nativeHandle, int key, long default_value);

    private native void _setStrValue(long nativeHandle, int key, String val);

    private native String _getStrValue(long nativeHandle, int key, String default_value);

    private native void _setFloatValue(long nativeHandle, int key, float val);

    private native float _getFloatValue(long nativeHandle, int key, float default_value);

    private native void _setAppInfo(long nativeHandle, String appInfo);

    private native void _businessEvent(long nativeHandle, int event, int arg1);

    private native void _businessEvent(long nativeHandle, int event, String arg1);

    private native void _businessEvent(long nativeHandle, int event, int arg1, int arg2);

    private native void _businessEvent(long nativeHandle, int event, int arg1, String arg2);

    private native void _addEventListener(long nativeHandle, DataCenterEvent listener);

    /**
     * Its result is stored in mHandle, and a result of 0 turns off every call that uses the
     * handle.
     */
    private native long _create();

    private native long _getFeatureHandle();

    /**
     * Built during class initialization, that is, on first use of DataCenter such as getInstance.
     * A Throwable from the constructor surfaces as ExceptionInInitializerError.
     */
    private final static DataCenter mDataCenter = new DataCenter();
}
