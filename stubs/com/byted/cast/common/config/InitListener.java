// Stand-in for the cast SDK's older-style init result callback (com.byted.cast.common.config.InitListener).
package com.byted.cast.common.config;

public interface InitListener {
    void onSuccess();

    void onError(int code, String message, Exception exception);
}
