/*
 * Models a playback source given by a direct URL plus an array of original URLs, with an optional
 * file key. The URL passed at construction is stored twice, so setUrl can replace the playable URL
 * while the first one stays kept.
 */
package com.ss.ttvideoengine.mediasource;

import java.util.Arrays;

public class DirectUrlMediaSource extends BaseMediaSource {
    private String[] mOriginalUrls;
    private String mDirectURL;
    private String mOriginalUrl;
    private String mFileKey;

    public DirectUrlMediaSource(String url, String[] originalUrls) {
        mOriginalUrls = originalUrls;
        mOriginalUrl = url;
        mDirectURL = url;
    }

    @Override
    public String getUrl() {
        return mDirectURL;
    }

    @Override
    public void setUrl(String url) {
        mDirectURL = url;
    }

    public String[] getOriginalUrls() {
        return mOriginalUrls;
    }

    public void setFileKey(String fileKey) {
        mFileKey = fileKey;
    }

    public String getFileKey() {
        return mFileKey;
    }

    /**
     * Equality covers only the current direct URL and the original URL array, compared element by
     * element; the file key and the first URL play no part, and hashCode mixes the same two
     * values.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DirectUrlMediaSource) {
            DirectUrlMediaSource m = (DirectUrlMediaSource) obj;
            if (m.mDirectURL.equals(mDirectURL)
                    && Arrays.equals(m.mOriginalUrls, mOriginalUrls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = mDirectURL == null ? 0 : mDirectURL.hashCode();
        return 31 * result + Arrays.hashCode(mOriginalUrls);
    }

    @Override
    public boolean isDirectUrl() {
        return true;
    }
}
