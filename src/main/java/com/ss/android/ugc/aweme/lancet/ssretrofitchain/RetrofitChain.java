/*
 * Lazily created singleton head of the handler chain. Its own handle always returns the
 * non-terminal default, so process always moves on into the chain built by ChainFactory.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain;

import com.bytedance.retrofit2.z;
import com.bytedance.retrofit2.b.c_2;

public class RetrofitChain extends ChainHandler {
  /**
   * Shared default result, non-terminal and without retry, returned by handlers that do not act on
   * a response.
   */
  public static final ChainResult DEFAULT_RESULT = new ChainResult();
  private static volatile RetrofitChain instance;

  private RetrofitChain(ChainHandler handler) {
    super(handler);
  }

  public static RetrofitChain getInstance() {
    // Double-checked locking on the volatile field builds the chain only once, even with
    // concurrent first calls.
    if (instance == null) {
      synchronized (RetrofitChain.class) {
        if (instance == null) {
          instance = new RetrofitChain(
            buildChain()
          );
        }
      }
    }
    return instance;
  }

  private static ChainHandler buildChain() {
    return ChainFactory.create();
  }

  @Override
  final ChainResult handle(
    ParsedResponse response, c_2 request, z rawResponse) {
    return DEFAULT_RESULT;
  }
}
