package com.ss.cast.command.bean.impl.cmd;

import com.ss.cast.command.bean.api.Cmd;

/**
 * Seek to an absolute position in ms.
 */
public class SeekCmd extends Cmd {
    public long position;

    public SeekCmd(long position) {
        super("Seek");
        this.position = position;
    }
}
