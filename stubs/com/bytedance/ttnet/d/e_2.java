// Stub: base class of the extra information a request of the maker's Retrofit fork carries (its
// k()); request-scoped state such as the response cache's is a subclass.
package com.bytedance.ttnet.d;

public class e_2 {
    public long requestStart;
}
