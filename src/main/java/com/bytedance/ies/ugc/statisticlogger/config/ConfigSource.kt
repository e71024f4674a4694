/*
 * The kind of AppLog config update that configListener received: local or remote.
 */
package com.bytedance.ies.ugc.statisticlogger.config

enum class ConfigSource { Local, Remote }
