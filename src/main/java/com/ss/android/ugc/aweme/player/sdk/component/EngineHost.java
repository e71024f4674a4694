package com.ss.android.ugc.aweme.player.sdk.component;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Surface;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat;
import com.ss.android.ugc.aweme.player.sdk.api.VideoPlayer.Listener;
import com.ss.android.ugc.aweme.player.sdk.bridge.PlayerEngine;
import com.ss.android.ugc.aweme.player.sdk.model.DubbedItem;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;

import java.util.List;
import java.util.Map;

/**
 * Gives components access to the player's engine, options and state.
 */
public interface EngineHost {

    /**
     * Returns the current video identifier associated with the playback item.
     */
    String getVideoId();

    /**
     * Exposes integer-based player options.
     *
     * @return a SparseIntArray containing integer options keyed by option IDs
     */
    SparseIntArray getIntOptions();

    /**
     * Exposes float-based player options.
     *
     * @return a SparseArray containing float options keyed by option IDs
     */
    SparseArray getFloatOptions();

    /**
     * Returns the metadata describing the current playback item.
     */
    PlaybackMeta getPlaybackMeta();

    /**
     * Returns the configuration object for the player session.
     */
    Listener getPlayerConfig();

    /**
     * Returns the underlying video engine instance, if available.
     *
     * @return the engine instance or null
     */
    PlayerEngine getEngine();

    /**
     * Returns the dubbed items of the current playback item.
     */
    List<DubbedItem> getDubbedItems();

    /**
     * Retrieves a value of the requested type from the player.
     *
     * @param <T>  the expected type of the value
     * @param stat the value descriptor
     */
    <T> T getStat(PlayerStat<T> stat);

    /**
     * Provides access to auxiliary map-based data of a component.
     *
     * All getter methods are optional; implementations can return null if not used.
     */
    interface MapProvider {

        /**
         * Each default returns null, so callers must check for null before reading any map.
         */
        default Map<String, String> getLoudnessMap() {
            return null;
        }

        default Map<String, String> getTargetLoudnessMap() {
            return null;
        }

        default Map<String, String> getReservedMap() {
            return null;
        }

        default Map<String, String> getExtraMap() {
            return null;
        }

        default Map<String, String> getDebugMap() {
            return null;
        }
    }

    /**
     * Contract for engine lifecycle listeners. All callbacks are optional.
     */
    interface PlayerListener extends MapProvider {

        /**
         * Default is 0.
         */
        default int getPriority() {
            return 0;
        }

        default void onFirstFrame() {

        }

        default void onBufferStart() {
        }

        default void onBufferEnd() {
        }

        default void onPrepare() {
        }

        default void onSurfaceSet(Surface surface) {

        }

        default void onPlayParams(Map<String, Object> map) {
        }

        default void onMuteChanged(boolean mute) {
        }

        default void onPlayConfig(Map<String, Object> map) {
        }

        default void onStart() {

        }

        default void onSurfaceReleased(Surface surface) {

        }

        default void onPause() {
        }

        default void onComplete() {
        }

        default void onLoopingChanged(boolean mute) {
        }

        default void onEnd() {
        }

        default void onRelease() {
        }

        default void onError() {
        }

        default void onSeek() {
        }

        default void onEngineReady() {
        }

        default void onRenderStart2() {
        }

        default void onRetry() {
        }
    }
}
