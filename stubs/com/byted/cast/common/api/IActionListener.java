// Stand-in for the cast SDK's single-cast action callbacks (com.byted.cast.common.api.IActionListener).
package com.byted.cast.common.api;

import com.byted.cast.common.bean.DramaBean;
import com.byted.cast.common.sink.CastInfo;

public interface IActionListener {
    void onSetUrlSuccess(CastInfo castInfo);

    void onPlay(float speed);

    void onPause();

    void onStop();

    void onSeek(long position, int tag);

    void onVolume(int volume);

    void onAddVolume();

    void onSubVolume();

    void onSpeed(float speed);

    void onSetDramaList(DramaBean[] dramaList);

    void onPlayNextDrama();

    void onPlayPreDrama();

    void onPlayDramaId(String dramaId);

    void onClearDramaList();

    void onAddDramaList(DramaBean[] dramaList, String beforeDramaId);

    void onRepeatMode(int repeatMode);
}
