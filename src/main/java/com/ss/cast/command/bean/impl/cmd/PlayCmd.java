/*
 * Command named Play holding the id of the drama to start from, a list of DramaBean items and a
 * PlayControlInfo. The first two come from the constructor, and all three can be replaced through
 * setters.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.DramaBean;
import com.ss.cast.command.bean.api.Cmd;
import com.ss.cast.command.bean.api.PlayControlInfo;

import java.util.List;

/**
 * PlayCmd
 */
public class PlayCmd extends Cmd {
    /**
     * The constructor never sets this field, so getPlayControlInfo returns null until
     * setPlayControlInfo is called.
     */
    private PlayControlInfo playControlInfo;
    private String startDramaId;
    private List<DramaBean> dramaBeans;

    public PlayCmd(String startDramaId, List<DramaBean> dramaBeans) {
        super("Play");
        this.startDramaId = startDramaId;
        // Both values are stored as passed, with no null check. The list is kept by reference, so
        // later changes the caller makes to it are seen through getDramaBeans.
        this.dramaBeans = dramaBeans;
    }
    /**
     * @return PlayControlInfo
     */
    public PlayControlInfo getPlayControlInfo() {
        return playControlInfo;
    }

    public void setPlayControlInfo(PlayControlInfo playControlInfo) {
        this.playControlInfo = playControlInfo;
    }
    /**
     * @return String
     */
    public String getStartDramaId() {
        return startDramaId;
    }

    public void setStartDramaId(String startDramaId) {
        this.startDramaId = startDramaId;
    }
    /**
     * @return List<DramaBean>
     */
    public List<DramaBean> getDramaBeans() {
        return dramaBeans;
    }

    public void setDramaBeans(List<DramaBean> dramaBeans) {
        this.dramaBeans = dramaBeans;
    }
}
