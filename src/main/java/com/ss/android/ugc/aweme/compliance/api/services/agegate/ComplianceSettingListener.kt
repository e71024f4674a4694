/*
 * Empty marker interface that types the listener passed to fetchComplianceSetting.
 */
package com.ss.android.ugc.aweme.compliance.api.services.agegate

interface ComplianceSettingListener
