/*
 * Wraps a single local URL as a media source; the URL can be replaced later and is the only value
 * used for equality and hashing, so two instances holding the same URL string are equal.
 */
package com.ss.ttvideoengine.mediasource;

public class LocalUrlMediaSource extends BaseMediaSource {
    private String mUrl;

    public LocalUrlMediaSource(String url) {
        mUrl = url;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LocalUrlMediaSource) {
            String m = ((LocalUrlMediaSource)obj).getUrl();
            if (m.equals(mUrl)) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mUrl == null ? 0 : mUrl.hashCode();
    }

    @Override
    public boolean isLocalUrl() {
        return true;
    }
}
