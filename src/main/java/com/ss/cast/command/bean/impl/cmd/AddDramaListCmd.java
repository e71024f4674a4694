package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.DramaBean;
import com.ss.cast.command.bean.api.Cmd;

import java.util.List;

/**
 * Inserts entries into the playlist before insertBeforeDramaId (appends when it is empty).
 */
public class AddDramaListCmd extends Cmd {
    public List<DramaBean> dramaBeans;
    public String insertBeforeDramaId;

    public AddDramaListCmd(List<DramaBean> dramaBeans, String insertBeforeDramaId) {
        super("AddDramaList");
        this.dramaBeans = dramaBeans;
        this.insertBeforeDramaId = insertBeforeDramaId;
    }
}
