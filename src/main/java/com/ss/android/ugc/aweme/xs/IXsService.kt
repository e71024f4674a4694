/*
 * One-method interface returning an RxJava Observable of nullable values.
 */
package com.ss.android.ugc.aweme.xs

import io.reactivex.Observable

interface IXsService {
    fun askUserToOpenPrivacySetting(): Observable<Any?>
}
