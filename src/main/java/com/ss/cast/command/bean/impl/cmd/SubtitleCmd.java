/*
 * Command named SetSubtitle carrying one Subtitle object, which this class exposes through no
 * getter or setter.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.Subtitle;
import com.ss.cast.command.bean.api.Cmd;

/**
 * SubtitleCmd
 */
public class SubtitleCmd extends Cmd {
    private Subtitle subtitle;

    public SubtitleCmd(Subtitle subtitle) {
        super("SetSubtitle");
        this.subtitle = subtitle;
    }
}
