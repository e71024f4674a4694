package com.ss.android.ugc.aweme.framework.services;

/**
 * Makes Retrofits for a base URL (a host such as ApiConfig.API_HOST, or a full URL prefix).
 */
public interface IRetrofitService {
    IRetrofit createNewRetrofit(String baseUrl);

    /**
     * The cause of a failed blocking call (the exception inside an ExecutionException), so callers
     * see the API or network error itself.
     */
    default Exception propagateCompatibleException(java.util.concurrent.ExecutionException e) {
        Throwable cause = e.getCause();
        return cause instanceof Exception ? (Exception) cause : e;
    }
}
