/*
 * Command named PushStatusAndMediaInfo carrying a StatusInfo and a MediaInfo.
 * PushStatusAndMediaInfoRequest builds one as its body, and both values can only be read
 * afterwards.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.MediaInfo;
import com.ss.cast.command.bean.api.Cmd;
import com.ss.cast.command.bean.api.StatusInfo;

/**
 * PushStatusAndMediaInfoCmd
 */
public class PushStatusAndMediaInfoCmd extends Cmd {
    private MediaInfo mediaInfo;
    private StatusInfo statusInfo;

    /**
     * Takes status first and media second, the order PushStatusAndMediaInfoRequest uses when it
     * calls this, even though the fields are declared the other way round.
     */
    public PushStatusAndMediaInfoCmd(StatusInfo statusInfo, MediaInfo mediaInfo) {
        super("PushStatusAndMediaInfo");
        this.mediaInfo = mediaInfo;
        this.statusInfo = statusInfo;
    }
    /**
     * @return MediaInfo
     */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
    /**
     * @return StatusInfo
     */
    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

}
