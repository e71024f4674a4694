/*
 * Announces the TV's login passcode and session id to nearby devices. setLoginInfo stores the
 * values that start, pause and stop then publish. start posts them once to a local HTTP endpoint
 * on an IO coroutine, then multicasts an SSDP NOTIFY every three seconds until the passcode
 * becomes the string "null". pause posts a cleared passcode and cancels the loop, while stop
 * blanks both values, posts once more and closes the shared multicast socket. All coroutines run
 * in one private scope, so cancelChildren in any of these calls ends whatever the others launched.
 */
package com.ss.android.ugc.aweme.tv.account.business.network

import android.os.Build
import com.bytedance.ies.ugc.appcontext.AppLifecycle
import com.ss.android.ugc.aweme.tv.exp.cast.DialCastExp
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.DatagramPacket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.URL
import java.net.UnknownHostException
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LoginSwitchTracker {

    private var socket: MulticastSocket? = null

    /**
     * The literal string "null" marks no passcode; the start loop exits once it sees this value,
     * so setLoginInfo(null, ...) or stop ends the broadcasts.
     */
    private var passcode = "null"
    private var sessionId: String? = null

    /**
     * Guards pause and stop so each acts only after a start; start itself runs from any state.
     */
    private var state = State.STOP

    @JvmStatic
    fun setLoginInfo(passcode: String?, sessionId: String?) {
        this.passcode = passcode ?: "null"
        this.sessionId = sessionId
    }

    @JvmStatic
    fun start() {
        // Cancels work left from an earlier start before launching anew, so a repeated start does
        // not leave an older loop announcing.
        scope.coroutineContext.cancelChildren()
        scope.launch(Dispatchers.IO) {
            postDialData()
            // Keep announcing the passcode until it is cleared
            while (passcode != "null") {
                sendNotify()
                delay(3000.toLong())
            }
        }
        state = State.START
    }

    @JvmStatic
    fun pause() {
        if (state == State.START) {
            scope.launch(Dispatchers.IO) {
                // Sends the passcode as "null" but keeps the stored value, so a later start
                // announces the same passcode again; the cancelChildren after it also stops the
                // announce loop.
                postDialData(true)
                scope.coroutineContext.cancelChildren()
            }
            state = State.PAUSE
        }
    }

    @JvmStatic
    fun stop() {
        if (state != State.STOP) {
            // Clearing the passcode alone also ends the announce loop at its next check, apart
            // from the cancellation below.
            passcode = "null"
            sessionId = "null"
            scope.launch(Dispatchers.IO) {
                postDialData()
                try {
                    socket?.close()
                } catch (e: Exception) {
                }
                // Dropping the reference makes sendNotify create and join a fresh socket on the
                // next start.
                socket = null
                scope.coroutineContext.cancelChildren()
            }
            state = State.STOP
        }
    }

    // Multicasts an SSDP NOTIFY carrying the current login info
    private fun sendNotify() {
        try {
            // Nothing is sent while the app is in the background, but the caller's loop keeps
            // ticking, so announcing resumes when the app returns to the foreground.
            if (!AppLifecycle.isAppInBackground()) {
                if (socket == null) {
                    // Created lazily and reused across ticks; on a join failure it is closed
                    // before rethrowing, so no half-set-up socket is kept, and the outer catch
                    // lets the next tick retry.
                    val m = MulticastSocket(1900)
                    try {
                        m.joinGroup(InetAddress.getByName("239.255.255.250"))
                        m.broadcast = true
                        m.reuseAddress = true
                    } catch (e: Exception) {
                        m.close()
                        throw e
                    }
                    socket = m
                }
                val multicastSocket = socket ?: return
                multicastSocket.send(
                    buildPacket(
                        "NOTIFY * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nCACHE-CONTROL: max-age=66\r\nNT: urn:schemas-upnp-org:service:TTTV:1\r\nTVPASSCODE: $passcode\r\nTVPLATFORM: android_tv\r\nTVLOGINSESSIONID: $sessionId\r\nNTS: ssdp:alive\r\nSERVER: Linux/4.9.113 HTTP/1.0\r\nX-USER-AGENT: TikTok"
                    )
                )
            }
        } catch (e: Exception) {
        }
    }

    // Publishes the login info to the local DIAL server on Amazon devices
    private fun postDialData(clearPasscode: Boolean = false) {
        // Runs only when Build.BRAND equals the checked literal; on any other brand the call does
        // nothing.
        if ("Amazon" == Build.BRAND) {
            var conn: HttpURLConnection? = null
            try {
                conn = UrlOpenHook.openConnection(URL("http://localhost:8009/apps/TikTok/dial_data")) as HttpURLConnection

                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=\"utf-8\"")
                // With clearPasscode the body carries tvpasscode=null but still sends the session
                // id, which lets pause withdraw the passcode without forgetting it.
                conn.outputStream.use { os ->
                    val input = if (clearPasscode) {
                        "tvpasscode=null&tvplatform=android_tv&tvloginsessionid=$sessionId&castVer=6.47.0.32.overseas&enableDIAL=${DialCastExp.isDialCastEnabled()}"
                    } else {
                        "tvpasscode=$passcode&tvplatform=android_tv&tvloginsessionid=$sessionId&castVer=6.47.0.32.overseas&enableDIAL=${DialCastExp.isDialCastEnabled()}"
                    }.toByteArray(Charset.forName("utf-8"))
                    os.write(input)
                }
                val responseCode = conn.responseCode
                // Error bodies are read and discarded, and every exception is swallowed, so an
                // unreachable local server never interrupts start, pause or stop.
                if (responseCode != 200 && responseCode != 201) {
                    readStream(conn.errorStream)
                }
            } catch (e: Exception) {
            } finally {
                conn?.disconnect()
            }
        }
    }

    @JvmStatic
    fun postDialVersionData() {
        // Sends only the cast fields, independent of login state; it runs in the shared scope, so
        // a following start, pause or stop cancels it if it is still running.
        scope.launch(Dispatchers.IO) {
            if ("Amazon" == Build.BRAND) {
                try {
                    val conn =
                        UrlOpenHookAlt.openConnection(URL("http://localhost:8009/apps/TikTok/dial_data")) as HttpURLConnection

                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=\"utf-8\"")
                    conn.outputStream.use { os ->
                        val input = "castVer=6.47.0.32.overseas&enableDIAL=${DialCastExp.isDialCastEnabled()}"
                            .toByteArray(Charset.forName("utf-8"))
                        os.write(input)
                    }
                    val responseCode = conn.responseCode
                    if (responseCode != 200 && responseCode != 201) {
                        readStream(conn.errorStream)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Targets the same group and port the socket joined; if the lookup fails, the address stays
     * null.
     */
    private fun buildPacket(msg: String): DatagramPacket {
        var address: InetAddress? = null
        try {
            address = InetAddress.getByName("239.255.255.250")
        } catch (e: UnknownHostException) {
        }
        val msgBytes = try {
            msg.toByteArray(charset("utf-8"))
        } catch (exp: UnsupportedEncodingException) {
            ByteArray(1024)
        }
        return DatagramPacket(msgBytes, msgBytes.size, address, 1900)
    }

    /**
     * Declared after the functions, but it is initialized with the object, before any of them can
     * run.
     */
    private val scope = CoroutineScope(Job())

    @Throws(IOException::class)
    private fun readStream(inputStream: InputStream): String {
        val sb = StringBuilder()
        BufferedReader(InputStreamReader(inputStream, "UTF-8")).use { r ->
            var line = r.readLine()
            while (line != null) {
                sb.append(line)
                line = r.readLine()
            }
        }
        // Lines are joined without separators, then spaces and control characters are trimmed from
        // both ends.
        return sb.toString().trim { it <= ' ' }
    }

    enum class State {
        STOP,
        PAUSE,
        START
    }
}
