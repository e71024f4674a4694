/*
 * Command named SetDanmaku carrying one DanmakuBean, which this class exposes through no getter or
 * setter.
 */
package com.ss.cast.command.bean.impl.cmd;

import com.byted.cast.common.bean.DanmakuBean;
import com.ss.cast.command.bean.api.Cmd;

public class DanmakuCmd extends Cmd {
  private DanmakuBean danmaku;

  public DanmakuCmd(DanmakuBean danmaku) {
    super("SetDanmaku");
    this.danmaku = danmaku;
  }
}
