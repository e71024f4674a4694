package com.bytedance.nita.exception

/**
 * Thrown by ActivityContextWrapper when an activity is to be started but the wrapper is not bound
 * to a live Activity (a view made ahead of time has no activity of its own yet).
 */
class NotActivityException : RuntimeException("the wrapped context is not an Activity")
