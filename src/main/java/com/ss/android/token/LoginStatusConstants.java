/*
 * Holds a package-visible string key that tags login-status sync errors.
 */
package com.ss.android.token;

public final class LoginStatusConstants {

    static String synLoginStatusError = "syn_login_status_error";
}
