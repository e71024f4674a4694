/*
 * Interceptor that takes the request from chain.a(), gets a response through chain.a(request),
 * turns it (or a thrown ApiException) into a ParsedResponse, and runs it through the RetrofitChain
 * singleton. When the result asks for a retry and request.b() is non-empty, a rebuilt request is
 * sent through chain.a and its outcome is returned. Otherwise the original response is returned or
 * the ApiException is rethrown. Skipped or unparseable responses are returned before the chain
 * runs.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.retrofit2.z;
import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.d.a_2;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException;

import java.util.Map;

/**
 * Retrofit的拦截器.
 * 拦截每个请求，解析返回结果并交给处理链条.
 */
public class VerifyInterceptor implements a_2 {

  private static final boolean DEBUG = false;

  @Override
  public z intercept(a_2.a_3 chain) throws Exception {

    ApiException throwable = null;
    final c_2 request = chain.a();

    ParsedResponse parsedResponse;
    z response = null;
    try {
      response = chain.a(request);

      if (shouldSkip(request, response)) {
        return response;
      }

      parsedResponse = ResponseExtraParser.parse(response);

      if (parsedResponse == null) {
        return response;
      }
    } catch (ApiException throwableResult) {
      // Only ApiException is caught here; any other exception propagates without reaching the
      // chain.
      throwable = throwableResult;
      parsedResponse = ResponseExtraParser.fromApiException(throwableResult);
    }

    if (parsedResponse == null) {
      if (throwable != null) {
        throw throwable;
      } else {
        return response;
      }
    }

    // 传送到链条中
    final ChainHandler.ChainResult result = RetrofitChain.getInstance().process(
      parsedResponse, request, response
    );

    // 根据链条中的结果决定对response是否重试.
    if (result.proceed && !TextUtils.isEmpty(request.b())) {
      // The retry's outcome replaces the original response and also drops any caught ApiException.
      return chain.a(
        rebuildRequest(request, result)
      );
    }

    if (throwable != null) {
      // Handlers still ran for the error, but the caller sees the same exception.
      throw throwable;
    } else {
      return response;
    }
  }

  private c_2 rebuildRequest(c_2 request, ChainHandler.ChainResult result) throws
    Exception {

    if (result.extraParams == null) {
      // Rebuilt from m() with the same b() value, so the retry targets the original URL.
      return request.m().a(request.b()).a();
    }
    return withQueryParams(request, result);
  }

  private static c_2 withQueryParams(c_2 request, ChainHandler.ChainResult
    result) {

    final android.net.Uri.Builder uriBuilder = Uri.parse(request.b()).buildUpon();
    for (Map.Entry<String, String> entry : result.extraParams.entrySet()) {
      // Entries with an empty key or value are dropped; {"a":"1","b":""} appends only a=1.
      if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
        uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
      }
    }

    return request
      .m()
      .a(uriBuilder.build().toString())
      .a();
  }

  // 以下情况跳过：请求的 h() 为 true；没有 Content-Type；特效或模型的 api；返回内容不是 json。
  private static boolean shouldSkip(c_2 request, z response) {
    // A request whose h() is true is never inspected.
    if (request.h()) {
      return true;
    }

    final b_2 contentTypeHeader = response.b().a("Content-Type");

    final String url = request.o();

    if (contentTypeHeader == null || (!TextUtils.isEmpty(
      url
    ) && (url.contains("/effect/api") || url.contains("/model/api")))) {
      // 没有Content-Type或者是特效/模型的api，直接跳过.
      return true;
    }

    final String contentType = contentTypeHeader.b();

    // An empty Content-Type is still parsed; "application/json; charset=utf-8" is parsed, while
    // "text/html" is skipped.
    return !TextUtils.isEmpty(contentType) && !contentType.contains("json");
  }
}
