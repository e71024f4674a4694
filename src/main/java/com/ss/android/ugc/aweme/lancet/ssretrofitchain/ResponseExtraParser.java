/*
 * Turns a response or an ApiException into a ParsedResponse. parse dispatches on the runtime type
 * of the object from f(): BaseResponse and FeedItemList fields are copied directly, while a String
 * is streamed as JSON. For other types it reads the raw body through BodyReader, unless the body
 * is chunked. A null result means nothing usable was found, and a server time of -1 means the
 * response carried none.
 */
package com.ss.android.ugc.aweme.lancet.ssretrofitchain;

import android.text.TextUtils;

import com.bytedance.retrofit2.z;
import com.bytedance.retrofit2.b.b_2;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.ss.android.ugc.aweme.ai.BodyReader;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException;
import com.ss.android.ugc.aweme.feed.model.FeedItemList;

import java.io.IOException;
import java.io.StringReader;

/**
 * 对返回的response进行解析，拿到错误码和extra.now.
 */
public final class ResponseExtraParser {

  public static ParsedResponse fromApiException(ApiException e) {
    final ParsedResponse.ErrorInfo errorInfo = toErrorInfo(e);
    // Exceptions carry no server time, so -1 is used; ServerTimeHandler ignores values that are
    // not positive.
    return new ParsedResponse(errorInfo, -1);
  }

  private static ParsedResponse.ErrorInfo toErrorInfo(ApiException e) {
    final ParsedResponse.ErrorInfo errorInfo = new ParsedResponse.ErrorInfo();
    errorInfo.errorCode = e.getErrorCode();
    errorInfo.statusMsg = e.getErrorMsg();
    errorInfo.prompt = e.getPrompt();
    return errorInfo;
  }

  private static ParsedResponse fromBaseResponse(BaseResponse response) {

    if (response == null) {
      return null;
    }

    final ParsedResponse.ErrorInfo errorInfo = new ParsedResponse.ErrorInfo();
    errorInfo.errorCode = response.status_code;
    errorInfo.statusMsg = response.status_msg;
    return new ParsedResponse(errorInfo, response.extra != null ? response.extra.now : -1);
  }

  private static ParsedResponse fromFeedList(FeedItemList response) {
    if (response == null) {
      return null;
    }
    final ParsedResponse.ErrorInfo errorInfo = new ParsedResponse.ErrorInfo();
    // status_code wins unless it is 0; for example, status_code 0 with error_code 8 gives 8, and
    // status_code 5 gives 5.
    errorInfo.errorCode = response.status_code == 0 ? response.error_code : response.status_code;
    errorInfo.statusMsg = response.status_msg;
    return new ParsedResponse(
      errorInfo,
      response.getExtra() != null ? response.getExtra().getNow() : -1
    );
  }

  /**
   * 解析json
   * 取code的逻辑：
   *   1. status_code和error_code是认识的code
   *   2. status_msg是错误信息
   *   3. 特殊处理message是 error的情况.走老的逻辑去解析.
   */
  private static ParsedResponse parseJsonBody(String body) {
    if (TextUtils.isEmpty(body)) {
      return null;
    }

    JsonReader reader = null;
    try {
      reader = new JsonReader(
        new StringReader(
          body
        )
      );

      // A body that is the literal JSON null yields null rather than an empty result.
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return null;
      }

      // 设为lenient，容忍不规范的Json。
      reader.setLenient(true);

      ParsedResponse.ErrorInfo err = new ParsedResponse.ErrorInfo();
      long serverTime = -1;
      boolean needFallback = false;
      boolean codeCounted = false;
      reader.beginObject();
      // 还需要读取的字段数：错误码、status_msg和now都读到后就结束
      int count = 3;
      while (reader.hasNext()) {
        if (count <= 0) {
          break;
        }
        String key = reader.nextName();
        switch (key) {
          case "error_code":
          case "status_code":
            // 先解析到错误码的为准
            if (err.errorCode > 0) {
              reader.skipValue();
            } else {
              err.errorCode = reader.nextInt();
              // When both code keys are read, codeCounted keeps the countdown from dropping twice
              // for the code.
              if (!codeCounted) {
                codeCounted = true;
                count--;
              }
            }
            break;
          case "status_msg":
            err.statusMsg = reader.nextString();
            count--;
            break;
          case "extra":
            // If extra is not an object, beginObject throws, and the catch below turns the whole
            // parse into null.
            reader.beginObject();
            // 如果key存在，但是类型不是struct，就会出错了

            while (reader.hasNext()) {
              key = reader.nextName();
              switch (key) {
                case "now":
                  serverTime = reader.nextLong();
                  count--;
                  break;
                default:
                  reader.skipValue();
                  break;
              }
            }
            reader.endObject();
            break;
          case "message":
            if ("error".equals(reader.nextString())) {
              needFallback = true;
            }
            break;
          default:
            reader.skipValue();
            break;
        }
      }
      if (needFallback) {
        // The fallback re-reads the full body with Gson and overwrites the code and message; with
        // no data object, they become 0 and null.
        fillOldError(body, err);
      }
      return new ParsedResponse(err, serverTime);
    } catch (Throwable e) {
      // Any parse failure, such as a body that is not an object or a code that is not a number,
      // yields null, so the caller leaves the response alone.
      return null;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  private static void fillOldError(String body, ParsedResponse.ErrorInfo err) {
    final OldErrorModel errorModel = new Gson().fromJson(body, OldErrorModel.class);
    err.errorCode = errorModel.data == null ? 0 : errorModel.data.error_code;
    err.statusMsg = errorModel.data == null ? null : errorModel.data.description;
  }

  public static ParsedResponse parse(z response) {
    if (response == null) {
      return null;
    }
    final Object body = response.f();
    // The instanceof checks read the fields directly, which is quicker than parsing the raw JSON
    // text again.
    if (body != null) {
      // 这里直接用了 instance of 来判断是否是 BaseResponse的子类，也就是使用快速的途径来取得 extra.now.

      if (body instanceof BaseResponse) {
        return fromBaseResponse((BaseResponse) body);
      } else if (body instanceof String) {
        return parseJsonBody(
          body.toString()
        );
      } else if (body instanceof FeedItemList) {
        return fromFeedList((FeedItemList) body);
      }
    }

    // With no b() or no e() on it, there is no raw content to fall back on.
    if (response.b() == null ||
      response.b().e() == null) {
      return null;
    }

    final b_2 header = response.b().a("Transfer-Encoding");
    // The match is case-insensitive, so "Chunked" is also skipped.
    if (header != null && "chunked".equalsIgnoreCase(header.b())) {
      // Chunked传输的方式不解析。
      return null;
    }

    // 兜底，先尝试把原始Json当做String解析

    try {
      System.currentTimeMillis();
      // Last resort: whatever BodyReader returns is parsed as JSON, and any failure ends in null.
      ParsedResponse parsedResponse = parseJsonBody(BodyReader.read(response.b()));
      return parsedResponse;
    } catch (Throwable ignored) {
    }
    return null;
  }

  /**
   * Shape expected for the fallback: {"data":{"error_code":...,"description":...}}.
   */
  static class OldErrorModel {

    Data data;

    static class Data {

      int error_code;

      String description;
    }
  }
}
