/*
 * Request that passes cmdName to BaseCmd and then sets its body to a new PushStatusInfoCmd
 * wrapping the given StatusInfo.
 */
package com.ss.cast.command.bean.impl.request;

import com.ss.cast.command.bean.api.BaseCmd;
import com.ss.cast.command.bean.api.StatusInfo;
import com.ss.cast.command.bean.impl.cmd.PushStatusInfoCmd;

/**
 * PushStatusInfoRequest
 */
public class PushStatusInfoRequest extends BaseCmd<PushStatusInfoCmd> {

    public PushStatusInfoRequest(String cmdName, StatusInfo statusInfo) {
        super(cmdName);
        this.body = new PushStatusInfoCmd(statusInfo);
    }
}
