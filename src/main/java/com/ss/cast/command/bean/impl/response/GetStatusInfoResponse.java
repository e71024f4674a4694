/*
 * Response that hands name, code and message to BaseCmdResponse and wraps the given StatusInfo in
 * a GetStatusInfoCmd as its body. The body is created whatever code holds.
 */
package com.ss.cast.command.bean.impl.response;

import com.ss.cast.command.bean.api.BaseCmdResponse;
import com.ss.cast.command.bean.api.StatusInfo;
import com.ss.cast.command.bean.impl.cmd.GetStatusInfoCmd;

/**
 * GetStatusInfoResponse
 */
public class GetStatusInfoResponse extends BaseCmdResponse<GetStatusInfoCmd> {
    public GetStatusInfoResponse(String cmdName, int code, String message, StatusInfo statusInfo) {
        super(cmdName, code, message);
        this.body = new GetStatusInfoCmd(statusInfo);
    }
}
