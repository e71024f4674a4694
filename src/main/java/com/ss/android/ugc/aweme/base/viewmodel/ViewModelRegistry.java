/*
 * Process-wide map from string keys to SharedViewModel instances, reached through a lazily loaded
 * holder class.
 */
package com.ss.android.ugc.aweme.base.viewmodel;

import com.ss.android.ugc.aweme.arch.widgets.base.SharedViewModel;

import java.util.HashMap;
import java.util.Map;

public final class ViewModelRegistry {
    private final Map<String, SharedViewModel<Object>> registry = new HashMap();

    private ViewModelRegistry() {
    }

    public static ViewModelRegistry getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Synchronized, so concurrent first requests for a key create one model. clazz only fixes T: a
     * key requested with different classes yields the same object cast to each.
     */
    public final synchronized <T> SharedViewModel<T> getViewModel(String key, Class<T> clazz) {
        if (!this.registry.containsKey(key)) {
            this.registry.put(key, new SharedViewModel<>());
        }
        return (SharedViewModel<T>) this.registry.get(key);
    }

    static final class SingletonHolder {
        private static final ViewModelRegistry instance = new ViewModelRegistry();
    }
}
