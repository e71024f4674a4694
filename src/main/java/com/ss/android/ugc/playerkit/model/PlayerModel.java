package com.ss.android.ugc.playerkit.model;

/**
 * The video a player is set to, with the last error it reported.
 */
public class PlayerModel {
    public String videoId;
    public boolean isBytevc1;
    public int errorCode;
    public int errorInternalCode;
    public String errorInfo;
}
