// Stand-in for the cast SDK's per-context config holder (com.byted.cast.common.config.ConfigManager); a context
// without an attached config reads a default Config.
package com.byted.cast.common.config;

public class ConfigManager {
    private volatile Config initConfig;

    public Config getInitConfig() {
        Config config = initConfig;
        return config != null ? config : new Config();
    }

    public void setInitConfig(Config config) {
        this.initConfig = config;
    }
}
