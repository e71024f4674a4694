/*
 * Forwards a positive server time from the parsed response to TimeLogger and always returns the
 * non-terminal default, so the chain continues.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain;

import com.bytedance.retrofit2.z;
import com.bytedance.retrofit2.b.c_2;
import com.tiktok.tv.legacy.TimeLogger;

/**
 * 以api的now为准，更新服务器时间.
 */
final public class ServerTimeHandler extends ChainHandler {

  public ServerTimeHandler(ChainHandler successor) {
    super(
      successor
    );
  }

  @Override
  final ChainResult handle(
    ParsedResponse response, c_2 request, z rawResponse) {
    // Both -1, used when no time was found, and 0 are skipped.
    if (response.serverTime > 0) {
      TimeLogger.updateServerTime(response.serverTime);
    }
    return RetrofitChain.DEFAULT_RESULT;
  }
}
