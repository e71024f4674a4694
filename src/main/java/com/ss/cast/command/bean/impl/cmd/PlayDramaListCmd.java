/*
 * The public fields carry the given list and ids as they are, with no copying or checks.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.DramaBean;
import com.ss.cast.command.bean.api.Cmd;

import java.util.List;

/**
 * Replaces the playlist and starts the entry startDramaId.
 */
public class PlayDramaListCmd extends Cmd {
    /**
     * A connect id in the body itself, separate from the one on the BaseCmd envelope.
     */
    public String connectId;
    public String startDramaId;
    public List<DramaBean> dramaBeans;

    public PlayDramaListCmd(String connectId, String startDramaId, List<DramaBean> dramaBeans) {
        super("PlayDramaList");
        this.connectId = connectId;
        this.startDramaId = startDramaId;
        this.dramaBeans = dramaBeans;
    }
}
