// Stub: result callback of the maker's Retrofit fork calls.
package com.bytedance.retrofit2;

public interface Callback<T> {
    void onResponse(b_2<T> call, z<T> response);

    void onFailure(b_2<T> call, Throwable t);
}
