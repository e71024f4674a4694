// Stand-in for the media loader's native network library loader (com.ss.mediakit, not served): the
// native library does not exist on this host, so loading reports false.
package com.ss.mediakit.vcnlib;

public final class VcnlibloadWrapper {
    private VcnlibloadWrapper() {}

    public static boolean tryLoadVcnlib() {
        return false;
    }
}
