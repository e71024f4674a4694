/*
 * A mutable bean with no logic of its own: each field is read and written through a getter and
 * setter. Expiry is in seconds while createTime, from SystemClock.elapsedRealtime, is in
 * milliseconds, so an expiry check must convert units first, for example expire 3600 adds
 * 3,600,000 to createTime.
 */
package com.ss.android.ugc.playerkit.simapicommon.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A subtitle track as the backend lists it: ids, language, URL(s), expiry (seconds), format and
 * when it was fetched (SystemClock.elapsedRealtime).
 */
public class SubtitleModel {
    private int id;
    private String lang;
    private int languageId;
    private String url;
    private String uri;
    /**
     * Starts empty, but setUrlList stores its argument as given, null included, so readers cannot
     * assume a non-null list once it has been set.
     */
    private List<String> urlList = new ArrayList<>();
    private long expire;
    private String captionFormat;
    private int subId;
    private long createTime;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getLang() { return lang; }

    public void setLang(String lang) { this.lang = lang; }

    public int getLanguageId() { return languageId; }

    public void setLanguageId(int languageId) { this.languageId = languageId; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getUri() { return uri; }

    public void setUri(String uri) { this.uri = uri; }

    public List<String> getUrlList() { return urlList; }

    public void setUrlList(List<String> urlList) { this.urlList = urlList; }

    public long getExpire() { return expire; }

    public void setExpire(long expire) { this.expire = expire; }

    public String getCaptionFormat() { return captionFormat; }

    public void setCaptionFormat(String captionFormat) { this.captionFormat = captionFormat; }

    public int getSubId() { return subId; }

    public void setSubId(int subId) { this.subId = subId; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }
}
