/*
 * Empty marker supertype shared by every monitor interface here.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

interface MonitorHook
