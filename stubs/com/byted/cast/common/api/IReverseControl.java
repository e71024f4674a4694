// Stand-in for the cast SDK's player query callback (com.byted.cast.common.api.IReverseControl).
package com.byted.cast.common.api;

import com.byted.cast.common.bean.DramaBean;

public interface IReverseControl {
    long getDuration();

    long getCurrentPosition();

    String getPlayState();

    default DramaBean[] getDramaList() {
        return null;
    }

    default String getDramaId() {
        return null;
    }
}
