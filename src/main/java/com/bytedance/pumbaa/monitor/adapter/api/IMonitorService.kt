package com.bytedance.pumbaa.monitor.adapter.api

import com.bytedance.pumbaa.base.ICommonService

/**
 * The privacy monitor module. Registered with ServiceManager as an ICommonService; PumbaaServiceImpl inits it.
 */
interface IMonitorService : ICommonService
