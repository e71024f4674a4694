// Stub: replaces the maker's agile logger SDK (com.ss.android.agilelogger, not served): the
// settings a logger is started with (its folder, the size the folder may reach, and whether
// finished log files are gzipped / would be encrypted).
package com.ss.android.agilelogger.config;

public final class ALogConfig {
    private final String logDirPath;
    private final long maxDirSize;
    private final boolean compress;
    private final boolean encrypt;

    ALogConfig(String logDirPath, long maxDirSize, boolean compress, boolean encrypt) {
        this.logDirPath = logDirPath;
        this.maxDirSize = maxDirSize;
        this.compress = compress;
        this.encrypt = encrypt;
    }

    public String getLogDirPath() {
        return logDirPath;
    }

    public long getMaxDirSize() {
        return maxDirSize;
    }

    public boolean isCompress() {
        return compress;
    }

    public boolean isEncrypt() {
        return encrypt;
    }
}
