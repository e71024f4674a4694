/*
 * Empty base type that feed repositories and loaders extend.
 */
package com.ss.android.ugc.aweme.tv.base

abstract class BaseModel
