// Stand-in for the cast SDK's multi-cast player callbacks (com.byted.cast.common.api.IMediaServiceListener):
// the receiver's player implements it; commands from a sender (keyed by client id) arrive here.
package com.byted.cast.common.api;

import com.byted.cast.common.bean.DramaBean;
import com.byted.cast.common.sink.CastInfo;

public interface IMediaServiceListener {
    default int getDuration(String clientId) {
        return 0;
    }

    default int getCurrentPosition(String clientId) {
        return 0;
    }

    default int getVolume(String clientId) {
        return 0;
    }

    default String getPlayState(String clientId) {
        return "";
    }

    default void onSetUrlSuccess(CastInfo castInfo) {
    }

    default void onPlay(String clientId, float speed) {
    }

    default void onPause(String clientId) {
    }

    default void onStop(String clientId) {
    }

    default void onSeek(String clientId, long position, int tag) {
    }

    default void onVolume(String clientId, int volume) {
    }

    default void onAddVolume(String clientId) {
    }

    default void onSubVolume(String clientId) {
    }

    default void onSpeed(String clientId, float speed) {
    }

    default DramaBean[] getDramaList(String clientId) {
        return new DramaBean[0];
    }

    default String getDramaId(String clientId) {
        return null;
    }

    default void onSetDramaList(String clientId, DramaBean[] dramaList) {
    }

    default void onPlayNextDrama(String clientId) {
    }

    default void onPlayPreDrama(String clientId) {
    }

    default void onPlayDramaId(String clientId, String dramaId) {
    }

    default void onClearDramaList(String clientId) {
    }

    default void onAddDramaList(String clientId, DramaBean[] dramaList, String beforeDramaId) {
    }

    default void onRepeatMode(String clientId, int repeatMode) {
    }
}
