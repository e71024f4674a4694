/*
 * Handler that builds a PredicateTask for the request and, only when the task handles the error
 * code and execute returns true, yields a terminal retry result. In every other case, including
 * any thrown failure, it returns the non-terminal default so the chain continues.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain;

import com.bytedance.retrofit2.z;
import com.bytedance.retrofit2.b.c_2;
import com.ss.android.ugc.aweme.ai.Task;

final public class PredicateHandler extends ChainHandler {

  public PredicateHandler(ChainHandler successor) {
    super(successor);
  }

  @Override
  final ChainResult handle(ParsedResponse response, c_2 request,
    z rawResponse) {

    ChainResult chainResult = RetrofitChain.DEFAULT_RESULT;
    PredicateTask task = new PredicateTask(
      request
    );
    try {

      boolean needForceToLogin = task.handles(response.errorInfo.errorCode);

      // Short-circuit: execute runs only when handles returned true.
      boolean successRetried = needForceToLogin && task.execute();

      if (successRetried) {
        chainResult = new ChainResult(
          true, true
        );
      }
    } catch (Throwable ignored) {
    }

    return chainResult;
  }

  public final static class PredicateTask extends Task<Boolean> {

    public PredicateTask(c_2 request) {
      this.request = request;
    }

    private c_2 request;

    @Override
    public final Boolean call() throws Exception {
      // The task's own work always reports true; false comes only from defaultValue.
      return true;
    }

    @Override
    public final Boolean defaultValue() {
      return false;
    }
  }
}
