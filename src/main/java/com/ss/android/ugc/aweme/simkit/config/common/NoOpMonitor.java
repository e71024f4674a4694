package com.ss.android.ugc.aweme.simkit.config.common;

import com.ss.android.ugc.playerkit.simapicommon.reporter.IMonitor;

/**
 * 不覆盖 IMonitor 的任何方法
 */
public final class NoOpMonitor implements IMonitor
{
}
