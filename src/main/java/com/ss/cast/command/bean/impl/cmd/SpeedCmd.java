/*
 * Command named SetSpeed carrying a float speed, stored without any range check.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.ss.cast.command.bean.api.Cmd;

/**
 * SpeedCmd
 */
public class SpeedCmd extends Cmd {
    private float speed;

    public SpeedCmd(float speed) {
        super("SetSpeed");
        this.speed = speed;
    }
}
