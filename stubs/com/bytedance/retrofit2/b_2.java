// Stub: the call of the maker's Retrofit fork (one request; run it with execute() or enqueue()).
package com.bytedance.retrofit2;

public interface b_2<T> {
    z<T> execute() throws Exception;

    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    b_2<T> clone();
}
