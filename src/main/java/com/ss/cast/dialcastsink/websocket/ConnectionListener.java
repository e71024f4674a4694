/*
 * Callbacks for a client socket opening and closing, each given that socket.
 */
package com.ss.cast.dialcastsink.websocket;

public interface ConnectionListener {
    void onOpen(WebSocketClient session);

    void onClose(WebSocketClient session);
}
