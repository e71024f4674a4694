package com.ss.cast.dialcastsink.websocket;

import com.byted.cast.common.CastLogger;

import java.net.URI;
import java.nio.ByteBuffer;

import org.a.g.h_2;

public class WebSocketClient extends org.a.a.b_2 {
    public final String tag = WebSocketClient.class.getSimpleName();
    private ConnectionListener listener;
    private MessageListener messageListener;
    private final CastLogger logger;

    public WebSocketClient(URI uri, org.a.b.a_2 draft, CastLogger log) {
        super(uri, draft);
        this.logger = log;
    }

    @Override
    public final void a() {
        logger.i(tag, "connect ");
        try {
            super.a();
        } catch (Exception e) {
            logger.e(tag, "connect Exception", e);
        }
    }

    @Override
    public final void b() {
        logger.i(tag, "close ");
        try {
            super.b();
        } catch (Exception e) {
            logger.e(tag, "close Exception", e);
        }
    }

    public final void sendMessage(String str) {
        logger.i(tag, "sendMessage body:" + str);
        try {
            c(str);
        } catch (Exception e) {
            logger.e(tag, "sendNotifyMessage Exception", e);
        }
    }

    @Override
    public final void a(h_2 handshakedata) {
        logger.i(tag, "new connection opened");
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    @Override
    public final void a(int code, String reason, boolean remote) {
        logger.i(tag, "closed with exit code " + code + " additional info: " + reason);
        if (listener != null) {
            listener.onClose(this);
        }
    }

    @Override
    public final void b(String message) {
        logger.i(tag, "received message: " + message);
        if (messageListener != null) {
            messageListener.onMessage(this, message);
        }
    }

    @Override
    public final void a(ByteBuffer message) {
        logger.i(tag, "received bytes: " + message);
    }

    @Override
    public final void a(final Exception ex) {
        logger.e(tag, "an error occurred", ex);
    }

    public final void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public final void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }
}
