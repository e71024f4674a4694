/*
 * Publishes the server device id and install id from AppLog as Rx streams. The device register
 * gets DeviceIdListener through getDeviceIdListener. On each id change, the listener pushes the
 * current ids into behaviour subjects and then emits a change event. Enabled and updated flags go
 * to publish subjects. Every subject is serialized, so onNext may be called from several threads.
 */
package com.bytedance.ies.ugc.statisticlogger

import android.text.TextUtils
import com.ss.android.common.applog.AppLog
import com.ss.android.deviceregister.DeviceRegisterUtils
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

object DeviceIdTracker {

    /**
     * BehaviorSubject replays the last id to subscribers who join late.
     */
    private val serverDeviceIdSubject = BehaviorSubject.create<String>().toSerialized()
    private val installIdSubject = BehaviorSubject.create<String>().toSerialized()

    /**
     * Publish subjects deliver only to subscribers present at emission time.
     */
    private val enabledSubject = PublishSubject.create<Boolean>().toSerialized()
    private val updatedSubject = PublishSubject.create<Boolean>().toSerialized()
    private val deviceChangedSubject = PublishSubject.create<DeviceIdChangedEvent>().toSerialized()

    /**
     * Pushed ahead of the real ids in emitAllIds.
     */
    private var defaultDeviceId = "-2147483648"

    private val deviceIdListener = DeviceIdListener()

    fun getDeviceIdListener(): DeviceRegisterUtils.OnDeviceIdChangedListener = deviceIdListener

    private fun getInstallId(): String? {
        return AppLog.getInstallId()
    }

    /**
     * A null id from AppLog becomes "", which the observable's filter drops.
     */
    fun getServerDeviceId(): String {
        var did = AppLog.getServerDeviceId()
        return did ?: ""
    }

    /**
     * distinctUntilChanged runs before the empty filter. For example, "", "", "123", "123" yields
     * a single "123".
     */
    fun getServerDeviceIdObservable(): Observable<String> =
        serverDeviceIdSubject.hide().distinctUntilChanged().filter(NonEmptyStringFilter)

    /**
     * emit current id on subject
     */
    fun emitCurrentIds() {
        val serverDeviceId = getServerDeviceId()
        if (serverDeviceId != null) {
            serverDeviceIdSubject.onNext(serverDeviceId)
        }
        val installId = getInstallId()
        if (installId != null) {
            installIdSubject.onNext(installId)
        }
    }

    /**
     * Emitting the default first makes distinctUntilChanged pass the real id again even when it is
     * unchanged. For example, with "123" last, subscribers see the default and then "123" again.
     */
    fun emitAllIds() {
        serverDeviceIdSubject.onNext(defaultDeviceId)
        val serverDeviceId = getServerDeviceId()
        if (serverDeviceId != null) {
            serverDeviceIdSubject.onNext(serverDeviceId)
        }
        installIdSubject.onNext(defaultDeviceId)
        val installId = getInstallId()
        if (installId != null) {
            installIdSubject.onNext(installId)
        }
    }

    /**
     * Used by getServerDeviceIdObservable to drop empty strings.
     */
    private object NonEmptyStringFilter : Predicate<String> {
        public override fun test(t: String): Boolean {
            return isNonEmpty(t)
        }

        private fun isNonEmpty(it: String): Boolean {
            return !TextUtils.isEmpty(it)
        }
    }


    /**
     * Updates the id subjects before emitting DeviceIdChangedEvent, so the id streams already
     * carry the new values when the change event arrives.
     */
    class DeviceIdListener : DeviceRegisterUtils.OnDeviceIdChangedListener {

        override fun onDeviceIdChanged(did: String?, iid: String?) {
            String.format("onDeviceIdChanged,did:%s,installId:%s", did, iid)
            emitCurrentIds()
            deviceChangedSubject.onNext(DeviceIdChangedEvent)
        }

        override fun onEnabledChanged(enabled: Boolean) {
            enabledSubject.onNext(enabled)
        }

        /**
         * Only updated is forwarded; newUser is dropped.
         */
        override fun onUpdated(updated: Boolean, newUser: Boolean) {
            updatedSubject.onNext(updated)
        }

    }
}
