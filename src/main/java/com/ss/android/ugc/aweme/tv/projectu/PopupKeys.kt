/*
 * Holds the two business values that PopupState checks for membership.
 */
package com.ss.android.ugc.aweme.tv.projectu

object PopupKeys {
    private val KEYS = listOf("project_u_uid", "project_u_wo_uid")

    fun getKeys(): List<String> = KEYS
}
