// Stand-in for the cast SDK's init result callback (com.byted.cast.common.config.IInitListener).
package com.byted.cast.common.config;

public interface IInitListener {
    void onSuccess();

    void onFail(int code, String message, Exception e);

    default void onError(int code, String message) {
    }
}
