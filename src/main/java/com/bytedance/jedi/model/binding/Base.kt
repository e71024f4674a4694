package com.bytedance.jedi.model.binding

/**
 * Base class for binding system
 */
abstract class Base
