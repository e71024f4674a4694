/*
 * Declares an empty interface; IBPEAService registers and unregisters instances of it.
 */
package com.bytedance.pumbaa.bpea.adapter.api

interface InitCallback {

}
