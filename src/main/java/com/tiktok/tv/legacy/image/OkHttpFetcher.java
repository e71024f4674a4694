/*
 * Fetches image bytes over OkHttp and reports each fetch's timings and outcome to the request and
 * response monitors. a(i, h_2) stamps the start time and builds a no-store GET request, adding a
 * Range header when resuming, but it only creates the call. b(i, h_2) later enqueues that call and
 * hands the body stream to the callback. The call and the request are kept in fields, so a(i, h_2)
 * must run first; b does nothing when no call exists. Every failure or cancellation is routed
 * through reportFetchResult.
 */
package com.tiktok.tv.legacy.image;

import android.net.Uri;
import android.os.Looper;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.l;
import com.bytedance.frameworks.baselib.network.http.f_2;
import com.bytedance.lighten.core.d.h_2;
import com.bytedance.lighten.core.i;
import com.bytedance.ttnet.d.b_2;
import com.facebook.net.d_2;
import com.facebook.net.g_2;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class OkHttpFetcher extends BaseNetworkFetcher {

    /**
     * Written by bindCall and read later by b and by cancellation, possibly on other threads,
     * hence volatile.
     */
    private volatile Call activeCall;
    /**
     * Last request built by a(i, h_2); its URL is the one the request monitor reports on success.
     */
    volatile Request request;

    @Override
    public final void a(i imageFetchRequest, h_2 fetchCallback) {
        // Start stamp a: every duration and timing below is measured from it.
        imageFetchRequest.a = System.currentTimeMillis();
        // k must be a d_2, or this cast throws ClassCastException.
        setRequestContext((d_2) imageFetchRequest.k);
        Uri rawUri = imageFetchRequest.h;
        Request.Builder requestBouilder = new Request.Builder();
        // Resumes from offset e: with e = 1024 the header is bytes=1024-, asking for everything
        // from byte 1024 on.
        if (imageFetchRequest.e > 0) {
            requestBouilder.addHeader("Range", "bytes=" + imageFetchRequest.e + "-");
        }
        // When l.a holds for the converted URL, the raw URI string is used instead; processUrl
        // then applies to whichever one was kept.
        String requestUrl = f_2.b(UrlConverter.convert(rawUri.toString()));
        if (l.a(requestUrl)) {
            requestUrl = rawUri.toString();
        }

        requestUrl = processUrl(requestUrl);
        // The request carries Cache-Control: no-store and is always a GET.
        request = requestBouilder.cacheControl(new CacheControl.Builder().noStore().build()).url(requestUrl).get().build();
        // Only creates the call; nothing is sent until b enqueues it.
        bindCall(this.request);
    }

    @Override
    public final void b(final i imageFetchRequest, final h_2 fetchCallback) {
        // With no bound call or a null request object, the method returns without ever calling the
        // callback.
        if (this.activeCall != null && imageFetchRequest != null) {
            // The enqueued call's own request, captured so the response monitor reports its URL.
            final Request request = this.activeCall.request();
            this.activeCall.enqueue(new Callback() {

                @Override
                public final void onFailure(Call call, IOException e) {
                    OkHttpFetcher.this.reportFetchResult(null, imageFetchRequest, call, e, fetchCallback);
                }

                @Override
                public final void onResponse(final Call call, final Response response) throws IOException {
                    // b and c both get the moment the response arrived; d is stamped later, when
                    // the metrics runnable runs.
                    imageFetchRequest.b = System.currentTimeMillis();
                    imageFetchRequest.c = System.currentTimeMillis();
                    ResponseBody responseBody = response.body();
                    String str = "OkHttpNetworkFetchProducer";
                    try {
                        if (response.isSuccessful()) {
                            Pair<InputStream, Long> p =
                                    OkHttpFetcher.this.streamHandler.process(responseBody.byteStream(), response.request().url().toString(), responseBody.contentLength());
                            long checkedLen = p.second;
                            // Length becomes 0 when it is unknown (negative), or when a range was
                            // asked for but the server did not answer 206. Example: e = 1024 with
                            // a 200 reply gives 0, since a 200 body is the whole resource, not the
                            // tail.
                            if (checkedLen < 0 || (imageFetchRequest.e > 0 && response.code() != 206)) {
                                checkedLen = 0;
                            }
                            final i finalReq = imageFetchRequest;
                            final Request sendReq = request;
                            final long finalLen = checkedLen;
                            // Success metrics are not sent here; they are deferred into the
                            // request's j runnable and sent only when that runnable is run.
                            imageFetchRequest.j = () -> {
                                final i reportReq = finalReq;
                                reportResponseMetrics(reportReq, response, finalLen, sendReq);
                            };
                            fetchCallback.a((InputStream) p.first, (int) checkedLen);
                        } else {
                            // A non-2xx status counts as a failure; the IOException message embeds
                            // the response's description.
                            OkHttpFetcher.this.reportFetchResult(response, imageFetchRequest, call, new IOException("Unexpected HTTP code " + response), fetchCallback);
                        }
                        // The body is closed right after the callback returns, on success and on
                        // HTTP error alike; a close failure is only logged.
                        if (responseBody != null) {
                            try {
                                responseBody.close();
                            } catch (Exception e2) {
                                com.facebook.common.f.a_2.b(str, "Exception when closing response body", e2);
                            }
                        }
                    } catch (Exception e3) {
                        OkHttpFetcher.this.reportFetchResult(response, imageFetchRequest, call, e3, fetchCallback);
                        if (responseBody != null) {
                            try {
                                responseBody.close();
                            } catch (Exception e22) {
                                com.facebook.common.f.a_2.b(str, "Exception when closing response body", e22);
                            }
                        }
                    } catch (Throwable th) {
                        if (responseBody != null) {
                            try {
                                responseBody.close();
                            } catch (Exception e4) {
                                com.facebook.common.f.a_2.b(str, "Exception when closing response body", e4);
                            }
                        }
                        throw th;
                    }
                }

                // Stamps end time d. The request monitor then gets only image_size, while the
                // response monitor gets image_size, the status, requestId and the three timings;
                // both use the duration d - a. A JSONException drops whichever report has not yet
                // been sent.
                private void reportResponseMetrics(i finalImageFetchRequest, Response finalResponse, long length, Request sendReq) {
                    finalImageFetchRequest.d = System.currentTimeMillis();
                    JSONObject extraStatusInfo;
                    String remoteAddr = null;
                    if (finalResponse != null) {
                        try {
                            // A failed header read leaves remoteAddr null instead of aborting the
                            // report.
                            remoteAddr = finalResponse.header("x-snssdk.remoteaddr");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        extraStatusInfo = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        extraStatusInfo.put("image_size", length);
                        jsonObject.put("image_size", length);
                        b_2 netStatisticsInfo = new b_2();
                        netStatisticsInfo.a = remoteAddr;
                        if (requestMonitor != null) {
                            // This URL comes from the fetcher's request field, while the response
                            // monitor below gets sendReq's URL.
                            requestMonitor.monitorSuccess(finalImageFetchRequest.d - finalImageFetchRequest.a, finalImageFetchRequest.a,
                                    OkHttpFetcher.this.request.url().toString(),
                                    netStatisticsInfo, null, extraStatusInfo);
                        }
                        g_2 responseInfo = new g_2();
                        responseInfo.b = finalResponse;
                        responseInfo.c = sendReq.url().toString();
                        jsonObject.put("http_status", finalResponse.code());
                        jsonObject.put("requestId", finalImageFetchRequest.f);
                        OkHttpFetcher.putTimings(jsonObject, finalImageFetchRequest);
                        if (responseMonitor != null) {
                            responseMonitor.monitorSuccess(finalImageFetchRequest.d - finalImageFetchRequest.a, finalImageFetchRequest.a,
                                    responseInfo, netStatisticsInfo, null, jsonObject);
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        }
    }

    /**
     * Cancellation never runs on the main thread. From the main thread it is handed to executor,
     * which reads activeCall again when it runs; on any other thread it cancels at once.
     */
    @Override
    public final void a() {
        if (this.activeCall != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.activeCall.cancel();
            } else {
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        OkHttpFetcher.this.activeCall.cancel();
                    }
                });
            }
        }
    }

    private void bindCall(Request request) {
        this.activeCall = com.facebook.net.a_2.a().a(request);
    }

    /**
     * Reports a failed fetch to both monitors, then tells the callback. Monitoring runs only when
     * the request object is non-null, and any Throwable inside it is swallowed, so monitoring can
     * never keep the callback from running.
     */
    final void reportFetchResult(Response finalResponse, i finalImageFetchRequest, Call call, Exception e,
                                 h_2 fetchCallback) {
        String remoteAddr = null;
        String url = null;
        if (finalImageFetchRequest != null) {
            try {
                if (finalResponse != null) {
                    try {
                        remoteAddr = finalResponse.header("x-snssdk.remoteaddr");
                        try {
                            url = finalResponse.request().url().toString();
                        } catch (Exception e2) {
                        }
                    } catch (Exception e3) {
                    }
                }
                // Falls back to an address taken from the exception when the header gave none.
                if (l.a(remoteAddr)) {
                    remoteAddr = BaseNetworkFetcher.getRemoteAddress(e);
                }
                long startTime = finalImageFetchRequest.a;
                long duration = finalImageFetchRequest.d - finalImageFetchRequest.a;
                // d is still 0 when the metrics runnable never ran, which gives a negative span;
                // elapsed time up to now is used instead. Example: a = 5000 and d = 0 give -5000,
                // so now - 5000 is used.
                if (duration <= 0) {
                    duration = System.currentTimeMillis() - finalImageFetchRequest.a;
                }
                // The URL falls back to the request's original URI when the response supplied
                // none.
                if (l.a(url)) {
                    url = finalImageFetchRequest.h.toString();
                }

                Logger.debug();
                JSONObject jsonObject;
                b_2 netStatisticsInfo = new b_2();
                netStatisticsInfo.a = remoteAddr;
                if (this.requestMonitor != null) {
                    this.requestMonitor.monitorFailure(duration, startTime, url, netStatisticsInfo, e, null);
                }
                g_2 responseInfo = new g_2();
                responseInfo.b = finalResponse;
                responseInfo.c = url;
                if (responseMonitor != null) {
                    jsonObject = new JSONObject();
                    jsonObject.put("requestId", finalImageFetchRequest.f);
                    jsonObject.put("retryCount", 0);
                    this.responseMonitor.monitorFailure(duration, startTime, responseInfo, netStatisticsInfo, e, jsonObject);
                }
            } catch (Throwable e4) {
            }
        }

        if (fetchCallback != null) {
            try {
                // A cancelled call gets the no-argument a(); it is recognised by a Canceled or
                // Socket closed message, or by call.isCanceled(). Anything else gets a(e), and
                // throwables from the callback are swallowed.
                if ((e != null && ("Canceled".equals(e.getMessage()) || "Socket closed".equals(e.getMessage())))
                        || (call != null && call.isCanceled())) {
                    fetchCallback.a();
                } else {
                    fetchCallback.a(e);
                }
            } catch (Throwable e5) {
            }
        }
    }

    /**
     * Writes queue_time = b - a, fetch_time = d - b and total_time = d - a, each set to -1 when
     * either stamp is still 0. Example: a = 1000, b = 1300 and d = 1800 give 300, 500 and 800.
     */
    private static void putTimings(JSONObject extra, i imageFetchRequest) {
        try {
            long queueTime;
            if (imageFetchRequest.b == 0 || imageFetchRequest.a == 0) {
                queueTime = -1;
            } else {
                queueTime = imageFetchRequest.b - imageFetchRequest.a;
            }
            extra.put("queue_time", queueTime);
            long fetchTime;
            if (imageFetchRequest.d == 0 || imageFetchRequest.b == 0) {
                fetchTime = -1;
            } else {
                fetchTime = imageFetchRequest.d - imageFetchRequest.b;
            }
            extra.put("fetch_time", fetchTime);
            if (imageFetchRequest.d == 0 || imageFetchRequest.a == 0) {
                queueTime = -1;
            } else {
                queueTime = imageFetchRequest.d - imageFetchRequest.a;
            }
            extra.put("total_time", queueTime);
        } catch (JSONException e) {
        }
    }
}
