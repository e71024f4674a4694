/*
 * Command named SetStretchMode carrying an int stretch value, stored as given without checks.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.ss.cast.command.bean.api.Cmd;

/**
 * StretchModeCmd
 */
public class StretchModeCmd extends Cmd {
    private int stretch;

    public StretchModeCmd(int stretch) {
        super("SetStretchMode");
        this.stretch = stretch;
    }
}
