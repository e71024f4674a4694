// Stand-in for the media thread-pool library's sizes (com.calvimex.amjet, not served).
package com.calvimex.amjet.threadpool;

public class GlobalSettings {
    private final int coreTaskPoolSize;
    private final int maxTaskPoolSize;
    private final int maxHandlerThreadCount;

    private GlobalSettings(Builder b) {
        this.coreTaskPoolSize = b.coreTaskPoolSize;
        this.maxTaskPoolSize = b.maxTaskPoolSize;
        this.maxHandlerThreadCount = b.maxHandlerThreadCount;
    }

    public int getCoreTaskPoolSize() { return coreTaskPoolSize; }

    public int getMaxTaskPoolSize() { return maxTaskPoolSize; }

    public int getMaxHandlerThreadCount() { return maxHandlerThreadCount; }

    public static class Builder {
        private int coreTaskPoolSize = 2;
        private int maxTaskPoolSize = 4;
        private int maxHandlerThreadCount = 4;

        public Builder setCoreTaskPoolSize(int v) { coreTaskPoolSize = v; return this; }

        public Builder setMaxTaskPoolSize(int v) { maxTaskPoolSize = v; return this; }

        public Builder setMaxHandlerThreadCount(int v) { maxHandlerThreadCount = v; return this; }

        public GlobalSettings build() { return new GlobalSettings(this); }
    }
}
