/*
 * Command named GetMediaInfo carrying one MediaInfo, which is set in the constructor and can only
 * be read afterwards.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.MediaInfo;
import com.ss.cast.command.bean.api.Cmd;

/**
 * GetMediaInfoCmd
 */
public class GetMediaInfoCmd extends Cmd {
    private MediaInfo mediaInfo;

    public GetMediaInfoCmd(MediaInfo mediaInfo) {
        super("GetMediaInfo");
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
        // The name is a fixed literal, so renaming the command means editing both this string and
        // the super call.
        return "Cmd{" +
                "cmd='" + "GetMediaInfo" + '\'' +
                ", mediaInfo=" + mediaInfo +
                '}';
    }
}
