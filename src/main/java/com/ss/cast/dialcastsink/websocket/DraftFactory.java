/*
 * An RFC 6455 draft whose copyInstance returns a plain new Draft_6455, not a copy of this
 * subclass.
 */
package com.ss.cast.dialcastsink.websocket;

public final class DraftFactory extends org.java_websocket.drafts.Draft_6455 {
    @Override
    public final org.java_websocket.drafts.Draft copyInstance() {
        return new org.java_websocket.drafts.Draft_6455();
    }
}
