/*
 * Marker type for account events within the account model hierarchy.
 */
package com.bytedance.sdk.account.j.model;

public interface AccountEvent extends AccountModel {
}
