package com.bytedance.netecho.result

/**
 * Common base of the network probe results (DNS, TCP, ICMP), so callers can take any of them.
 */
abstract class Result
