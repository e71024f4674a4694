// Stand-in for the cast SDK's description of one cast session (com.byted.cast.common.sink.CastInfo).
package com.byted.cast.common.sink;

import com.byted.cast.common.bean.MediaAssetBean;

public class CastInfo {
    public String clientID;
    public String connectID;
    public String url;
    public int mimeType;
    public int castType;
    public int infoType;
    public int protocol;
    public long startPosition;
    public String mediaTitle;
    public String mediaAlbumUrl;
    public String mediaArtist;
    public String mediaAlbum;
    public MediaAssetBean mediaAssetBean;
    public ClientInfo clientInfo;
    public StopInfo stopInfo;

    public CastInfo() {
    }

    public CastInfo(CastInfo other) {
        clientID = other.clientID;
        connectID = other.connectID;
        url = other.url;
        mimeType = other.mimeType;
        castType = other.castType;
        infoType = other.infoType;
        protocol = other.protocol;
        startPosition = other.startPosition;
        mediaTitle = other.mediaTitle;
        mediaAlbumUrl = other.mediaAlbumUrl;
        mediaArtist = other.mediaArtist;
        mediaAlbum = other.mediaAlbum;
        mediaAssetBean = other.mediaAssetBean;
        clientInfo = other.clientInfo;
        stopInfo = other.stopInfo;
    }

    /** Why a cast stopped: who stopped it and a reason code. */
    public static class StopInfo {
        public int stopType;
        public int reason;

        public StopInfo(int stopType, int reason) {
            this.stopType = stopType;
            this.reason = reason;
        }
    }

    @Override
    public String toString() {
        return "CastInfo{clientID='" + clientID + "', url='" + url + "', mimeType=" + mimeType
                + ", infoType=" + infoType + ", protocol=" + protocol + ", startPosition=" + startPosition
                + ", title='" + mediaTitle + "'}";
    }
}
