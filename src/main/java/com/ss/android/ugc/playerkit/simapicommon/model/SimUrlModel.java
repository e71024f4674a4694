package com.ss.android.ugc.playerkit.simapicommon.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One play address: its URLs, cache key, file hash and the log label the player tags it with.
 */
public class SimUrlModel {
    private List<String> urlList = new ArrayList<>();
    private String urlKey;
    private String fileHash;
    private String logLabel;
    private int width;
    private int height;

    public List<String> getUrlList() { return urlList; }

    public void setUrlList(List<String> urlList) { this.urlList = urlList == null ? new ArrayList<>() : urlList; }

    public String getUrlKey() { return urlKey; }

    public void setUrlKey(String urlKey) { this.urlKey = urlKey; }

    public String getFileHash() { return fileHash; }

    public void setFileHash(String fileHash) { this.fileHash = fileHash; }

    public String getLogLabel() { return logLabel; }

    public void setLogLabel(String logLabel) { this.logLabel = logLabel; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }
}
