package com.bytedance.route.service.api;

/**
 * 服务总接口。
 */
public interface Service2 {
}
