package com.ss.cast.command.bean.impl.cmd;

import com.ss.cast.command.bean.api.Cmd;

/**
 * Reply body carrying the player's volume.
 */
public class GetVolumeCmd extends Cmd {
    public int volume;

    public GetVolumeCmd(int volume) {
        super("GetVolume");
        this.volume = volume;
    }
}
