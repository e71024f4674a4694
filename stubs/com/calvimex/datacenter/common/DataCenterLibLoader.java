// Stand-in for the data center library's native loader (com.calvimex.datacenter, not served): the
// native library is not present on this host, so loading is a no-op and DataCenter's native calls
// fall back as its own code handles link errors.
package com.calvimex.datacenter.common;

public final class DataCenterLibLoader {
    private DataCenterLibLoader() {}

    public static boolean loadLibrary() {
        return false;
    }
}
