/*
 * Carries the error code and message taken from a response, plus its server time, which is -1 when
 * none was found.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain;

public final class ParsedResponse {

  public final ErrorInfo errorInfo;

  public final long serverTime;

  public ParsedResponse(ErrorInfo errorInfo, long extra) {
    this.errorInfo = errorInfo;
    this.serverTime = extra;
  }


  public final static class ErrorInfo {

    public int errorCode;

    public String statusMsg;

    public String prompt;
  }
}
