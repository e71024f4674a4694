/*
 * A reply envelope whose body is always a SinkDeviceInfoCmd built from deviceInfo, whatever the
 * code; the constructor writes the protected body field directly.
 */
package com.ss.cast.command.bean.impl.response;

import com.byted.cast.common.bean.SinkDeviceInfo;
import com.ss.cast.command.bean.api.BaseCmdResponse;
import com.ss.cast.command.bean.impl.cmd.SinkDeviceInfoCmd;

/**
 * GetDeviceInfoResponse: answers a sender's GetDeviceInfo with this receiver's info.
 */
public class GetDeviceInfoResponse extends BaseCmdResponse<SinkDeviceInfoCmd> {
    public GetDeviceInfoResponse(String messageId, int code, String message, SinkDeviceInfo deviceInfo) {
        super(messageId, code, message);
        this.body = new SinkDeviceInfoCmd(deviceInfo);
    }
}
