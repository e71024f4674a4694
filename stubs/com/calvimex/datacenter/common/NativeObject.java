// Stand-in for the data center library's base of native-backed objects (com.calvimex.datacenter,
// not served).
package com.calvimex.datacenter.common;

public abstract class NativeObject {
    protected long mNativeHandle;

    public long getNativeHandle() {
        return mNativeHandle;
    }
}
