package com.ss.android.ugc.aweme.simkit.config;

import com.ss.android.ugc.playerkit.videoview.url.SourceProvider;

import java.util.List;

/**
 * The player kit's URL settings: how old a CDN URL may get, the play-URL refresher, the URL
 * providers tried before the preload cache, and the bitrate settings.
 */
public class SimKitConfig {
    /** CDN URL age limit. */
    public static class CdnUrlExpireConfig {
        public long maxAgeMs = 2_400_000L;
    }

    /** The play-API URL settings; refresh() re-reads them. */
    public static class PlayUrlConfig {
        private int refreshCount;

        public void refresh() {
            refreshCount++;
        }

        public int getRefreshCount() {
            return refreshCount;
        }
    }

    /** Whether the preload cache may answer URL requests. */
    public static class PreloadConfig {
        public boolean enabled = true;
    }

    public static class VideoUrlConfig {
        private List<SourceProvider> providers;
        private final PreloadConfig preloadConfig = new PreloadConfig();

        public List<SourceProvider> sourceProviders() {
            return providers;
        }

        public void setSourceProviders(List<SourceProvider> providers) {
            this.providers = providers;
        }

        public PreloadConfig preloadConfig() {
            return preloadConfig;
        }
    }

    /** Bitrate choice settings: the target bitrate the nearest gear is picked for. */
    public static class BitrateConfig {
        public int defaultBitrate = 1_000_000;
    }

    private final CdnUrlExpireConfig cdnUrlExpireConfig = new CdnUrlExpireConfig();
    private final PlayUrlConfig playUrlConfig = new PlayUrlConfig();
    private final VideoUrlConfig videoUrlConfig = new VideoUrlConfig();
    private final BitrateConfig bitrateConfig = new BitrateConfig();

    public CdnUrlExpireConfig getCdnUrlExpireConfig() {
        return cdnUrlExpireConfig;
    }

    public PlayUrlConfig getPlayUrlConfig() {
        return playUrlConfig;
    }

    public VideoUrlConfig videoUrlConfig() {
        return videoUrlConfig;
    }

    public BitrateConfig bitrateConfig() {
        return bitrateConfig;
    }

    /** Extra data the app hands the player (none by default). */
    public Object getCustomDataProvider() {
        return null;
    }
}
