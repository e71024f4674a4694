/*
 * Request that hands the caller's cmdName to BaseCmd, then sets its body to a new
 * PushStatusAndMediaInfoCmd built from the given status and media info. The body keeps its own
 * fixed command name, separate from cmdName.
 */
package com.ss.cast.command.bean.impl.request;

import com.byted.cast.common.bean.MediaInfo;
import com.ss.cast.command.bean.api.BaseCmd;
import com.ss.cast.command.bean.api.StatusInfo;
import com.ss.cast.command.bean.impl.cmd.PushStatusAndMediaInfoCmd;

/**
 * PushStatusAndMediaInfoRequest
 */
public class PushStatusAndMediaInfoRequest extends BaseCmd<PushStatusAndMediaInfoCmd> {

    public PushStatusAndMediaInfoRequest(String cmdName, StatusInfo statusInfo, MediaInfo mediaInfo) {
        super(cmdName);
        this.body = new PushStatusAndMediaInfoCmd(statusInfo,mediaInfo);
    }
}
