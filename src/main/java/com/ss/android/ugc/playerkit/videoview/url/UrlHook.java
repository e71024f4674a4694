package com.ss.android.ugc.playerkit.videoview.url;

import java.util.Collections;
import java.util.Map;

/**
 * A step of the video selector's URL chain (DefaultVideoSelector): it may answer with its own URL
 * (for example a local cached file) or pass on with input.proceed(...). DEFAULT answers with the
 * source's first URL.
 */
public interface UrlHook {
    /** The video the chain works on: its id and the play parameters for the data loader. */
    final class VideoInfo {
        public final String videoId;
        public final Map<String, String> playParams;

        public VideoInfo(String videoId, Map<String, String> playParams) {
            this.videoId = videoId;
            this.playParams = playParams == null ? Collections.emptyMap() : playParams;
        }
    }

    interface Input {
        VideoInfo getVideoInfo();

        UrlSource getSource();

        /** Passes the source to the next hook; null past the last one. */
        ProcessOutput proceed(UrlSource source);
    }

    /** By default passes the source on unchanged. */
    default ProcessOutput process(Input input) {
        return input.proceed(input.getSource());
    }

    default String getName() {
        return getClass().getSimpleName();
    }

    UrlHook DEFAULT = new UrlHook() {
        @Override
        public ProcessOutput process(Input input) {
            UrlSource source = input.getSource();
            if (source == null || source.getUrls() == null || source.getUrls().length == 0) {
                return null;
            }
            return new ProcessOutput(source.getUrls()[0], this);
        }

        @Override
        public String getName() {
            return "default";
        }
    };
}
