// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): a connected sender.
package com.google.android.gms.cast.tv;

public class SenderInfo {
    private final String senderId;

    public SenderInfo(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderId() {
        return senderId;
    }

    @Override
    public String toString() {
        return "SenderInfo{senderId='" + senderId + "'}";
    }
}
