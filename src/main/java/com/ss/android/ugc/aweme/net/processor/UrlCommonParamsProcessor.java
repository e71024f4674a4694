/*
 * URL hook for the network layer that adds AppLog common params to a narrow set of URLs and leaves
 * every other URL unchanged.
 */
package com.ss.android.ugc.aweme.net.processor;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.context.RequestContext;
import com.ss.android.common.applog.AppLog;

public final class UrlCommonParamsProcessor implements NetworkParams.UrlProcessor<RequestContext> {

    // Only domain and crash report urls get the common params
    @Override public final String processUrl(String url, boolean canAddCommonParam) {
        // Null URLs pass through as null.
        if (url != null) {
            if (url.contains("/get_domains/") || url.contains("/ttnet_crash/")) {
                url = AppLog.addCommonParams(url, canAddCommonParam);
            }
        }
        return url;
    }

    /**
     * Ignores the extras and never adds params, whatever canAddCommonParam says.
     */
    @Override public final String processUrlWithExtras(String url, boolean canAddCommonParam, Object... extras) {
        return url;
    }
}
