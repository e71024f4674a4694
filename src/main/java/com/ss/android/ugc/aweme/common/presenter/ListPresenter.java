/*
 * Adds no members to ListModel. Only K is passed on to it, and T is not referenced in this class.
 */
package com.ss.android.ugc.aweme.common.presenter;

import com.ss.android.ugc.aweme.common.ListModel;

public abstract class ListPresenter<T, K> extends ListModel<K> {
}
