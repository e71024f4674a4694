// Stand-in for the cast SDK's media URL entry (com.byted.cast.common.bean.UrlBean); extra carries app JSON.
package com.byted.cast.common.bean;

public class UrlBean {
    private String url;
    private String extra;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
