// Stub of the account SDK (sign-in service client, not served by any registry): the root of the
// SDK's result callbacks. Replaces com.bytedance.sdk.account.callback.BaseCallback.
package com.bytedance.sdk.account.callback;

public abstract class BaseCallback {
}
