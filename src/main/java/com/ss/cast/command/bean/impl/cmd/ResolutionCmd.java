/*
 * Command named SetResolution that copies the url type, resolution and url out of a Resolution
 * into three string fields.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.Resolution;
import com.ss.cast.command.bean.api.Cmd;

/**
 * ResolutionCmd
 */
public class ResolutionCmd extends Cmd {
    private String urlType;
    private String resolution;
    private String url;

    public ResolutionCmd(Resolution resolution) {
        super("SetResolution");
        // A null resolution throws NullPointerException here, before any field is set.
        this.urlType = resolution.getUrlType();
        this.resolution = resolution.getResolution();
        this.url = resolution.getUrl();
    }
}
