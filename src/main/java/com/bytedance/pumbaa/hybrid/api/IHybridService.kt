package com.bytedance.pumbaa.hybrid.api

import com.bytedance.pumbaa.base.ICommonService

/**
 * The hybrid (web container) privacy module. Registered with ServiceManager as an ICommonService; PumbaaServiceImpl inits it.
 */
interface IHybridService : ICommonService
