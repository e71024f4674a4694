/*
 * Declares an empty interface with no members for implementations to provide.
 */
package com.bytedance.pumbaa.bpea.adapter.api

interface BpeaHook {
}
