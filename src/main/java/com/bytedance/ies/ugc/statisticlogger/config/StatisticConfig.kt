/*
 * Marker interface with no members, passed to AppLogInitializer.initialize.
 */
package com.bytedance.ies.ugc.statisticlogger.config

interface StatisticConfig {

}
