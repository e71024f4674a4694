package com.ss.android.ugc.playerkit.model;

import java.util.List;

/**
 * The result of the URL pipeline for one play: the URL(s) to play, the gear picked and how.
 */
public class VideoModel2 {
    /** The URL to play (a String). */
    public Object url;
    public String[] urls;
    public List<String> urlList;
    public String urlKey;
    public String checksum;
    public String gearName;
    public int codecType;
    public boolean bytevc1;
    public int qualityType;
    public String ratio;
    public String extra;
    public boolean enabled;
    public boolean forceSoftwareDecode;
    public BitrateInfo bitrateInfo;
    public SelectedBitRate selectedBitRate;
    public String selectReason;
    public double speed;
}
