/*
 * Keeps one AccountModel per class in a concurrent map, so the registry can be used across
 * threads.
 */
package com.bytedance.sdk.account.j.registry;

import com.bytedance.sdk.account.j.model.AccountModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 保存服务对象的容器
 */
public final class AccountServiceRegistry {

    /**
     * 保存注册后的 service 对象
     */
    private static Map<Class, AccountModel> services = new ConcurrentHashMap<>();

    /**
     * 注册服务
     *
     * @param clazz   某个具体的服务接口
     * @param service 相应的服务接口具体实现
     */
    public static <T extends AccountModel> void register(Class<T> clazz, AccountModel service) {
        // A null service is ignored, so any earlier registration for that class stays in place.
        if (service == null) {
            return;
        }
        services.put(clazz, service);
    }

    /**
     * 获取服务对象
     *
     * @param clazz 某个具体对象的class
     */
    public static <T extends AccountModel> T get(Class<T> clazz) {
        // Returns null when nothing is registered for the class; the cast is unchecked.
        return (T) services.get(clazz);
    }
}
