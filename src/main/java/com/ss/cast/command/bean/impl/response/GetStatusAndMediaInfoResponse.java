/*
 * Response that passes the name, result code and message to BaseCmdResponse, then sets its body to
 * a GetStatusAndMediaInfoCmd holding the given status and media info.
 */
package com.ss.cast.command.bean.impl.response;

import com.byted.cast.common.bean.MediaInfo;
import com.ss.cast.command.bean.api.BaseCmdResponse;
import com.ss.cast.command.bean.api.StatusInfo;
import com.ss.cast.command.bean.impl.cmd.GetStatusAndMediaInfoCmd;

/**
 * GetStatusAndMediaInfoResponse
 */
public class GetStatusAndMediaInfoResponse extends BaseCmdResponse<GetStatusAndMediaInfoCmd> {

    public GetStatusAndMediaInfoResponse(String cmdName, int code, String message, StatusInfo statusInfo, MediaInfo mediaInfo) {
        super(cmdName, code, message);
        // The body is built whatever value code holds, so it is present even alongside a non-zero
        // code.
        this.body = new GetStatusAndMediaInfoCmd(statusInfo, mediaInfo);
    }
}
