package com.ss.android.ugc.aweme.framework.services;

/**
 * Makes Retrofits for a base URL (a host such as ApiConfig.API_HOST, or a full URL prefix).
 */
public interface IRetrofitService {
    IRetrofit createNewRetrofit(String baseUrl);
}
