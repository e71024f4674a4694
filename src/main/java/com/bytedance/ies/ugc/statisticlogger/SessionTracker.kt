/*
 * Turns AppLog session callbacks into one Rx stream of SessionChangeEvent. No events flow until
 * registerSessionHook adds the hook. The hook then forwards start, batch and end callbacks. It
 * also keeps the latest batch session string for getLastSession. The subject does not replay, so
 * events reach only current subscribers.
 */
package com.bytedance.ies.ugc.statisticlogger

import com.ss.android.common.applog.AppLog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

object SessionTracker {

    /**
     * Volatile, so a write from the hook is seen by readers on other threads.
     */
    @Volatile
    private var lastSession: String? = null

    @Volatile
    private var lastSessionId: Long = 0

    private val sessionEventSubject = PublishSubject.create<SessionChangeEvent>().toSerialized()

    private val sessionHook = SessionHook()

    /**
     * hide() keeps callers from casting back to the subject and emitting.
     */
    fun getSessionEvents(): Observable<SessionChangeEvent> =
            sessionEventSubject.hide()

    fun getLastSession(): String? =
            lastSession

    fun registerSessionHook() {
        AppLog.addSessionHook(sessionHook)
    }

    class SessionHook : AppLog.SessionListener {
        /**
         * Start events carry only the id, so session and app_log keep their defaults "" and null.
         */
        override fun onSessionStart(sessionId: Long) {
            sessionEventSubject.onNext(
                    SessionChangeEvent(SessionType.Start, sessionId))
            lastSessionId = sessionId
        }

        /**
         * lastSession is set before emitting, so a subscriber calling getLastSession sees this
         * batch's session.
         */
        override fun onLogSessionBatch(sessionId: Long, session: String?, json: JSONObject?) {
            lastSession = session
            sessionEventSubject.onNext(
                    SessionChangeEvent(
                            SessionType.LogSessionBatch,
                            sessionId,
                            session,
                            json))
        }

        /**
         * End updates neither lastSession nor lastSessionId.
         */
        override fun onSessionEnd(sessionId: Long, session: String?, json: JSONObject?) {
            sessionEventSubject.onNext(
                    SessionChangeEvent(
                            SessionType.End,
                            sessionId,
                            session,
                            json))
        }
    }
}
