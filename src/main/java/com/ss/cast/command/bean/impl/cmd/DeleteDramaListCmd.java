/*
 * Command named DeleteDramaList carrying a list of drama id strings, which can be read and
 * replaced through its getter and setter.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.ss.cast.command.bean.api.Cmd;

import java.util.List;

public class DeleteDramaListCmd extends Cmd {
  public DeleteDramaListCmd(List<String> dramaIds) {
    super("DeleteDramaList");
    // The list reference is kept exactly as passed in, and null is not rejected.
    this.dramaIds = dramaIds;
  }

  public List<String> getDramaIds() {
    return this.dramaIds;
  }

  public void setDramaIds(List<String> dramaIds) {
    this.dramaIds = dramaIds;
  }

  private List<String> dramaIds;
}
