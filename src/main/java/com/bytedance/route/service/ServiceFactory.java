package com.bytedance.route.service;

import com.bytedance.route.service.api.Service2;

/**
 * 服务工厂。
 */
public interface ServiceFactory {

    /**
     * 创建service实例
     */
    <T extends Service2> T create(Class<T> service);

}
