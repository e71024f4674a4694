/*
 * Declares an empty listener interface with no members to implement.
 */
package com.ss.android.ugc.aweme.compliance.api.callback

interface ComplianceListener {
}
