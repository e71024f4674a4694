/*
 * Callback receiving each text frame with the socket it arrived on.
 */
package com.ss.cast.dialcastsink.websocket;

public interface MessageListener {
    void onMessage(WebSocketClient session, String msg);
}
