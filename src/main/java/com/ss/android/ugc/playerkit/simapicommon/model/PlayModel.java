package com.ss.android.ugc.playerkit.simapicommon.model;

/**
 * A video to play as the play-params builder carries it: the play request and its addresses.
 */
public class PlayModel {
    private PlayRequest request;
    private UrlModel urlModel;

    public PlayModel() {
    }

    public PlayModel(PlayRequest request, UrlModel urlModel) {
        this.request = request;
        this.urlModel = urlModel;
    }

    public PlayRequest getRequest() { return request; }

    public void setRequest(PlayRequest request) { this.request = request; }

    public UrlModel getUrlModel() { return urlModel; }

    public void setUrlModel(UrlModel urlModel) { this.urlModel = urlModel; }
}
