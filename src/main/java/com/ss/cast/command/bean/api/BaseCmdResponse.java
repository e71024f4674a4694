package com.ss.cast.command.bean.api;

/**
 * A reply or a push from the receiver: the envelope plus a result code (0 = success) and message.
 */
public class BaseCmdResponse<T extends Cmd> extends BaseCmd<T> {
    private int code;
    private String message;

    public BaseCmdResponse(String messageId) {
        super(messageId);
    }

    public BaseCmdResponse(String messageId, int code, String message) {
        super(messageId);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
