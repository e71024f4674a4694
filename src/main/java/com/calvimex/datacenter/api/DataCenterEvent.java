/*
 * Listener type that DataCenter.addEventListener passes to native code; subclasses implement
 * onEvent.
 */
package com.calvimex.datacenter.api;

import com.calvimex.datacenter.common.NativeObject;

public abstract class DataCenterEvent extends NativeObject
{
    protected abstract void onEvent(int event, long argl1, long argl2, String arg);
}
