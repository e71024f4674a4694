// Stand-in for the cast SDK's resolution choice (com.byted.cast.common.bean.Resolution).
package com.byted.cast.common.bean;

public class Resolution {
    private String urlType;
    private String resolution;
    private String url;

    public String getUrlType() {
        return urlType;
    }

    public String getResolution() {
        return resolution;
    }

    public String getUrl() {
        return url;
    }
}
