/*
 * Command named SetVolume carrying an int volume, stored as given with no range check.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.ss.cast.command.bean.api.Cmd;

/**
 * SetVolumeCmd
 */
public class SetVolumeCmd extends Cmd {
    private int volume;

    public SetVolumeCmd(int volume) {
        super("SetVolume");
        this.volume = volume;
    }
}
