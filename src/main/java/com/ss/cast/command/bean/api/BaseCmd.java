package com.ss.cast.command.bean.api;

/**
 * Envelope of one command: its message id (a reply carries the id of the request), the sender's
 * connect id and the command body. On the wire it sits in EncryptCmd's "content".
 */
public class BaseCmd<T extends Cmd> {
    private String messageId;
    private String connectId;
    protected T body;

    public BaseCmd(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getConnectId() {
        return connectId;
    }

    public void setConnectId(String connectId) {
        this.connectId = connectId;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "BaseCmd{messageId='" + messageId + "', connectId='" + connectId + "', body=" + body + '}';
    }
}
