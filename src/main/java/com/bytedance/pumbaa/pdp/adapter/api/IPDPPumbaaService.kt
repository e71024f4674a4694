package com.bytedance.pumbaa.pdp.adapter.api

import com.bytedance.pumbaa.base.ICommonService

/**
 * The policy decision module: gives out IPolicyDecision. Registered with ServiceManager as an ICommonService; PumbaaServiceImpl inits it.
 */
interface IPDPPumbaaService : ICommonService
