package com.ss.android.token;

import java.util.Map;

public interface HeaderProvider {

    /**
     * 返回待透传的headers。
     *
     * @param url 希望透传headers的url
     * @return 如果返回null，表示本次不做处理
     */
    Map<String, String> getHeaders(String url);
}
