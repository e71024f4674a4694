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
    public int hdrType;
    public String dashVideoUrl;
    public String dashAudioUrl;
    public String dashVideoFileHash;
    public String dashAudioFileHash;
    public String dashExtra;
    public BitrateInfo bitrateInfo;
    public PlayBitRate playBitRate;
    public SelectedBitRate selectedBitRate;
    public String selectReason;
    public double speed;

    /**
     * The picked gear as the player's source takes it (bitrate, codec, gear name, definition,
     * quality type): bitrateInfo, else playBitRate; null when no gear was picked.
     */
    public RateInfo getRateInfo() {
        if (bitrateInfo != null) {
            final BitrateInfo b = bitrateInfo;
            return new RateInfo(b.bitRate, b.bytevc1 == 1 ? 1 : 0, b.gearName,
                    b.qualityType != null ? b.qualityType : qualityType);
        }
        if (playBitRate != null) {
            final PlayBitRate b = playBitRate;
            return new RateInfo(b.bitRate, b.bytevc1 == 1 ? 1 : 0, b.gearName,
                    b.qualityType != null ? b.qualityType : qualityType);
        }
        return null;
    }

    /** One picked gear; its definition is the gear name (e.g. "adapt_720"). */
    public static final class RateInfo {
        private final int bitRate;
        private final int codecType;
        private final String gearName;
        private final int qualityType;

        public RateInfo(int bitRate, int codecType, String gearName, int qualityType) {
            this.bitRate = bitRate;
            this.codecType = codecType;
            this.gearName = gearName;
            this.qualityType = qualityType;
        }

        public int bitRate() { return bitRate; }

        public int codecType() { return codecType; }

        public String gearName() { return gearName; }

        public String definition() { return gearName; }

        public int qualityType() { return qualityType; }
    }
}
