/*
 * Base node of a singly linked chain of response handlers. Each subclass implements handle, and
 * process walks from the node it is called on through next, stopping at the first terminal result.
 * If no handler is terminal, the result of the last handler is returned and earlier non-terminal
 * results are dropped.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain;

import com.bytedance.retrofit2.z;
import com.bytedance.retrofit2.b.c_2;

import java.util.Map;

/**
 * 责任链.
 */
public abstract class ChainHandler {

  /**
   * Successor in the chain; null marks the tail.
   */
  ChainHandler next;

  public ChainHandler(ChainHandler successor) {
    this.next = successor;
  }

  /**
   * 处理API response
   * @param parsedResponse 解析过的api response, 里面有api的extra now和code
   * @param request 原始的retrofit request
   * @param rawResponse 原始的 response
   *
   * @return 处理链条的结果
   */
  abstract ChainResult handle(ParsedResponse parsedResponse, c_2 request, z
    rawResponse);

  /**
   * 沿链条依次处理，直到某个节点终止。
   */
  final public ChainResult process(ParsedResponse response, c_2 request, z rawResponse) {
    ChainHandler current = this;
    ChainResult chainResult;
    do {

      chainResult = current.handle(response, request, rawResponse);
      // A terminal result stops the walk here, so handlers further down never see this response.
      if (chainResult.terminal) {
        return chainResult;
      }

      current = current.next;

    } while (current != null);
    return chainResult;
  }

  /**
   * 链条处理的结果，默认就不用拦截结果
   */
  public static final class ChainResult {

    /**
     * 是否重试.
     */
    final public boolean proceed;
    /**
     * 重试时追加的请求参数.
     */
    Map<String, String> extraParams;

    /**
     * 是否终止.true, 终止，不会继续传递结果.
     */
    final public boolean terminal;

    /**
     * Default result: not terminal and no retry, so the chain simply moves on.
     */
    public ChainResult() {
      this(false, false);
    }

    public ChainResult(boolean terminal, boolean proceed) {
      this.proceed = proceed;
      this.terminal = terminal;
    }
  }
}
