/*
 * Empty marker interface with no methods, so implementers need supply nothing.
 */
package com.ss.android.websocket.callback;

public interface WebSocketCallback {
}
