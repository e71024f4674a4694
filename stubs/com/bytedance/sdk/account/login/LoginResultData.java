// Stub of the account SDK (sign-in service client): the login result as the login callbacks name
// it. Replaces com.bytedance.sdk.account.login.LoginResultData (see data.LoginResultData).
package com.bytedance.sdk.account.login;

public class LoginResultData extends com.bytedance.sdk.account.data.LoginResultData {
}
