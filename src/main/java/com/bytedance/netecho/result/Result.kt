package com.bytedance.netecho.result

/** The common type of one network detection's outcome (DNS, ICMP, TCP). */
abstract class Result
