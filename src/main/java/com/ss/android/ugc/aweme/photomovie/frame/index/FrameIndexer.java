/*
 * Maps a time ratio to the index of the last frame reached, never returning below zero.
 */
package com.ss.android.ugc.aweme.photomovie.frame.index;

public interface FrameIndexer {

    int getLastFrameIndex(int totalFrames, float timeRatio);

    public static final class Impl implements FrameIndexer {
        @Override
        public final int getLastFrameIndex(int totalFrames, float timeRatio) {
            // E.g. 10 frames at 0.25: ceil(2.5) is 3, minus 1 gives index 2; a ratio of 0 gives
            // -1, which the check below clamps to 0.
            int index = (int) (Math.ceil(totalFrames * timeRatio) - 1.0d);
            if (index < 0) {
                return 0;
            }
            return index;
        }
    }
}
