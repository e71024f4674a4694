/*
 * Command named GetStatusAndMediaInfo carrying a StatusInfo and a MediaInfo, both set in the
 * constructor with no setters. GetStatusAndMediaInfoResponse builds one of these as its body.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.MediaInfo;
import com.ss.cast.command.bean.api.Cmd;
import com.ss.cast.command.bean.api.StatusInfo;

/**
 * GetStatusAndMediaInfoCmd
 */
public class GetStatusAndMediaInfoCmd extends Cmd {
    private StatusInfo statusInfo;
    private MediaInfo mediaInfo;

    public GetStatusAndMediaInfoCmd(StatusInfo statusInfo, MediaInfo mediaInfo) {
        super("GetStatusAndMediaInfo");
        this.statusInfo = statusInfo;
        this.mediaInfo = mediaInfo;
    }
    /**
     * @return StatusInfo
     */
    public StatusInfo getStatusInfo() {
        return statusInfo;
    }
    /**
     * @return MediaInfo
     */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public String toString() {
        // Prints mediaInfo before statusInfo, the reverse of the constructor's parameter order. A
        // null in either field appears as the text null.
        return "Cmd{" +
                "cmd='" + "GetStatusAndMediaInfo" + '\'' +
                ", mediaInfo=" + mediaInfo +
                ", statusInfo=" + statusInfo +'}';
    }
}
