// Stub: replaces the maker's agile logger SDK (com.ss.android.agilelogger, not served): builds an
// ALogConfig. The log folder is "alog" in the app's files folder.
package com.ss.android.agilelogger.config;

import android.content.Context;

import java.io.File;

public final class ALogConfigBuilder {
    private final String logDirPath;
    private long maxDirSize = 20L * 1024 * 1024;
    private boolean compress;
    private boolean encrypt;

    public ALogConfigBuilder(Context context) {
        this.logDirPath = new File(context.getFilesDir(), "alog").getAbsolutePath();
    }

    public ALogConfigBuilder setMaxDirSize(long bytes) {
        this.maxDirSize = bytes;
        return this;
    }

    public ALogConfigBuilder setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public ALogConfigBuilder setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public ALogConfig build() {
        return new ALogConfig(logDirPath, maxDirSize, compress, encrypt);
    }
}
