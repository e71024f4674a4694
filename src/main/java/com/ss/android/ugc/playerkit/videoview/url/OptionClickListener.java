package com.ss.android.ugc.playerkit.videoview.url;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;

/**
 * What the post-selection URL hooks see: the request, the chosen gear key and its URLs, and
 * whether the device is on a mobile network.
 */
public class OptionClickListener {
    private final PlayRequest request;
    private final String key;
    private final String[] urls;
    private final boolean mobileNetwork;

    public OptionClickListener(PlayRequest request, String key, String[] urls, boolean mobileNetwork) {
        this.request = request;
        this.key = key;
        this.urls = urls == null ? new String[0] : urls;
        this.mobileNetwork = mobileNetwork;
    }

    public PlayRequest getRequest() { return request; }

    public String getKey() { return key; }

    public String[] getUrls() { return urls; }

    public boolean isMobileNetwork() { return mobileNetwork; }
}
