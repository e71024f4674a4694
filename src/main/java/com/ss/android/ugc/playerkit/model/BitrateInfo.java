package com.ss.android.ugc.playerkit.model;

/**
 * The picked gear as the played video model carries it: bits per second, gear name, quality type,
 * codec and the source id.
 */
public class BitrateInfo {
    public int bitRate;
    public String gearName;
    public Integer qualityType;
    public int bytevc1;
    public String sourceId;
}
