package com.ss.android.ugc.playerkit.simapicommon.model;

/**
 * One play address: a play request (URLs, cache key) with its file hash, size in pixels and the
 * log label the player tags it with.
 */
public class SimUrlModel extends PlayRequest {
    private String fileHash;
    private String logLabel;
    private int width;
    private int height;

    public String getFileHash() { return fileHash; }

    public void setFileHash(String fileHash) { this.fileHash = fileHash; }

    /** The file hash of the address, as the URL pipeline reads it for the checksum. */
    public String getaK() { return fileHash; }

    public String getLogLabel() { return logLabel; }

    public void setLogLabel(String logLabel) { this.logLabel = logLabel; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }
}
