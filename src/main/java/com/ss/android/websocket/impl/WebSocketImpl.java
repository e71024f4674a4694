/*
 * Final class with no members, so it holds no state and cannot be subclassed.
 */
package com.ss.android.websocket.impl;

public final class WebSocketImpl {
}
