/*
 * A reply envelope whose body is always a GetMediaInfoCmd wrapping mediaInfo, built even when the
 * code reports failure and set through the inherited protected body field.
 */
package com.ss.cast.command.bean.impl.response;

import com.byted.cast.common.bean.MediaInfo;
import com.ss.cast.command.bean.api.BaseCmdResponse;
import com.ss.cast.command.bean.impl.cmd.GetMediaInfoCmd;

/**
 * GetMediaInfoResponse: answers GetMediaInfo with the current playlist and drama.
 */
public class GetMediaInfoResponse extends BaseCmdResponse<GetMediaInfoCmd> {
    public GetMediaInfoResponse(String messageId, int code, String message, MediaInfo mediaInfo) {
        super(messageId, code, message);
        this.body = new GetMediaInfoCmd(mediaInfo);
    }
}
