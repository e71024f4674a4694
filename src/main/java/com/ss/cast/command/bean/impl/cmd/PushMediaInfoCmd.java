/*
 * Command named PushMediaInfo carrying one MediaInfo, which can be read or replaced after
 * construction.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.MediaInfo;
import com.google.gson.annotations.SerializedName;
import com.ss.cast.command.bean.api.Cmd;

/**
 * PushMediaInfoCmd
 */
public class PushMediaInfoCmd extends Cmd {
    /**
     * Gson writes and reads this field under the JSON key mediaInfo, and the annotation keeps that
     * key fixed even if the Java field is renamed.
     */
    @SerializedName(value = "mediaInfo")    private MediaInfo mediaInfo;

    public PushMediaInfoCmd(MediaInfo mediaInfo) {
        super("PushMediaInfo");
        this.mediaInfo = mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
    /**
    * @return MediaInfo
    */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public String toString() {
        // The name is a literal matching the super call above.
        return "Cmd{" +
                "cmd='" + "PushMediaInfo" + '\'' +
                ", mediaInfo=" + mediaInfo +
                '}';
    }

}
