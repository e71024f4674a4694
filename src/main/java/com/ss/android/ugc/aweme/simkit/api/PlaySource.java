/*
 * Describes one playable stream: its URL, URL list or file path, plus size and width. Bitrate,
 * codec, height and key have defaults.
 */
package com.ss.android.ugc.aweme.simkit.api;

import java.util.List;

public interface PlaySource {
    // 清晰度，或者说码率
    default int getBitrate() {
        return 0;
    }

    String getUrl();

    String getFilePath();

    int getWidth();

    List<String> getUrlList();

    long getSize();

    default String getCodec() {
        return "";
    }

    default int getHeight() {
        return 0;
    }

    /**
     * Null by default, while getCodec defaults to an empty string.
     */
    default String getKey() {
        return null;
    }
}
