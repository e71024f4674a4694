package com.bytedance.pumbaa.bpea.adapter.api

import com.bytedance.pumbaa.base.ICommonService

/**
 * The BPEA guard module (sensitive API calls). Registered with ServiceManager as an ICommonService; PumbaaServiceImpl inits it.
 */
interface IBPEAPumbaaService : ICommonService
