/*
 * Builds the response-handling chain by wrapping each new handler around the previous one, so the
 * last created handler runs first: ServerTime, AccountEvent, Toast, ForceLogout, LoginExpired,
 * then Predicate.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain;

/**
 * 创建链条.
 */
final class ChainFactory {
  static ChainHandler create() {
    ChainHandler chain = null;

    // Given a null successor, PredicateHandler becomes the tail, where process stops.
    chain = new PredicateHandler(
      chain
    );

    chain = new LoginExpiredHandler(chain);
    chain = new ForceLogoutHandler(chain);

    chain = new ToastHandler(
      chain
    );

    chain = new AccountEventHandler(
      chain
    );

    // 服务器时间.
    chain = new ServerTimeHandler(
      chain
    );

    return chain;
  }
}
