package com.ss.cast.command.bean.impl.cmd;

import com.ss.cast.command.bean.api.Cmd;

/**
 * Plays the entry of the current playlist with this drama id.
 */
public class PlayDramaIdCmd extends Cmd {
    public String startDramaId;

    public PlayDramaIdCmd(String startDramaId) {
        super("PlayDramaId");
        this.startDramaId = startDramaId;
    }
}
