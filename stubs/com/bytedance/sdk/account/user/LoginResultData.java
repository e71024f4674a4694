// Stub of the account SDK (sign-in service client): the login result as the user parsers name it.
// Replaces com.bytedance.sdk.account.user.LoginResultData (see data.LoginResultData).
package com.bytedance.sdk.account.user;

public class LoginResultData extends com.bytedance.sdk.account.login.LoginResultData {
}
