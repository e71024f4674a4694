/*
 * Its command name is SetLoopMode, and the int mode goes out as given, with no range check.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.ss.cast.command.bean.api.Cmd;

/**
 * Sets the playlist loop mode.
 */
public class LoopModeCmd extends Cmd {
    public int loopMode;

    public LoopModeCmd(int loopMode) {
        super("SetLoopMode");
        this.loopMode = loopMode;
    }
}
