/*
 * RequestContext subtype carrying two extra public fields for an upload tag and URL.
 */
package com.ss.android.ugc.aweme.net;

import com.bytedance.ttnet.context.RequestContext;

public final class NetRequest extends RequestContext {

    public String uploadTag;

    public String uploadUrl;
}
