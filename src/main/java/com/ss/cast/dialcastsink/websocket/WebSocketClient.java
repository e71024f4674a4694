/*
 * Wraps the java_websocket client. connect, close and send catch and log exceptions instead of
 * throwing them to callers. Open, close and text events are forwarded to the two listeners, which
 * must be set before connect so that no event is missed. Binary frames and errors are only logged.
 */
package com.ss.cast.dialcastsink.websocket;

import com.byted.cast.common.CastLogger;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClient extends org.java_websocket.client.WebSocketClient {
    public final String tag = WebSocketClient.class.getSimpleName();
    private ConnectionListener listener;
    private MessageListener messageListener;
    private final CastLogger logger;

    public WebSocketClient(URI uri, Draft draft, CastLogger log) {
        // The draft chooses the handshake and framing, and the logger receives every event below.
        super(uri, draft);
        this.logger = log;
    }

    @Override
    public final void connect() {
        logger.i(tag, "connect ");
        try {
            super.connect();
        } catch (Exception e) {
            logger.e(tag, "connect Exception", e);
        }
    }

    @Override
    public final void close() {
        logger.i(tag, "close ");
        try {
            super.close();
        } catch (Exception e) {
            logger.e(tag, "close Exception", e);
        }
    }

    public final void sendMessage(String message) {
        logger.i(tag, "sendMessage body:" + message);
        try {
            // The library throws if the socket is not open; the exception is logged here, so the
            // message is lost without notice.
            send(message);
        } catch (Exception e) {
            logger.e(tag, "sendNotifyMessage Exception", e);
        }
    }

    @Override
    public final void onOpen(ServerHandshake handshakedata) {
        logger.i(tag, "new connection opened");
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    @Override
    public final void onClose(int code, String reason, boolean remote) {
        logger.i(tag, "closed with exit code " + code + " additional info: " + reason);
        if (listener != null) {
            listener.onClose(this);
        }
    }

    @Override
    public final void onMessage(String message) {
        logger.i(tag, "received message: " + message);
        // Without a message listener, text frames are only logged.
        if (messageListener != null) {
            messageListener.onMessage(this, message);
        }
    }

    @Override
    public final void onMessage(ByteBuffer message) {
        // Binary frames are never forwarded to a listener.
        logger.i(tag, "received bytes: " + message);
    }

    @Override
    public final void onError(final Exception ex) {
        logger.e(tag, "an error occurred", ex);
    }

    public final void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public final void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }
}
