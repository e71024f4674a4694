// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): a sender that went away.
package com.google.android.gms.cast.tv;

public class SenderDisconnectedEventInfo {
    private final SenderInfo senderInfo;

    public SenderDisconnectedEventInfo(SenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    public SenderInfo getSenderInfo() {
        return senderInfo;
    }
}
