/*
 * Empty interface; implementers take on no members at all.
 */
package com.ss.android.ugc.customactivityoncrash_base

interface CrashActivityListener
