/*
 * Declares an empty interface; IBPEAService.setAccuracyFetcher accepts an instance of it.
 */
package com.bytedance.pumbaa.bpea.adapter.api

interface AccuracyFetcher {

}
