package com.ss.android.ugc.playerkit.model;

/**
 * A subtitle (or extra audio) track chosen for playback: its ids, language, URL, expiry and format.
 */
public class SubtitleInfo {
    public int id;
    public String lang;
    public int languageId;
    public String url;
    public long expire;
    public String captionFormat;
    public int subId;
}
