/*
 * Serializes audio-focus requests and abandons from any thread onto one background HandlerThread,
 * and asks the platform AudioManager for music-stream focus on behalf of many owners. requestFocus
 * and abandonFocus wrap their arguments in an AudioFocusMsg and post it. On that thread the newest
 * requester is recorded, system focus is requested if not held, and applyPendingRequests tells
 * each listener whether it gained or lost. Owners, listeners and handlers are held weakly, so
 * collected owners drop out. System focus is abandoned only once requests, suspended and
 * focusStack are all empty.
 */
package com.ss.android.ugc.aweme.player.sdk.audio

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.ss.android.ugc.playerkit.model.PlayerEnvironment
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.WeakHashMap

/**
 * The constructor is private, so the single instance comes from getInstance.
 */
public class SimAudioFocusManager private constructor() {

    // region Inner data types

    private class AudioFocusMsg(
        val type: Int,                  // AUDIO_FOCUS_LOSS_TYPE or AUDIO_FOCUS_GAIN_TYPE
        val owner: Any,
        val listener: AudioFocusCallback?,
        val handler: Handler?,
    )

    /**
     * Holds everything weakly so the manager never keeps an owner alive; fromEntry returns null
     * once the owner is collected.
     */
    private class FocusEntry(
        val type: Int,
        val ownerRef: WeakReference<Any>,
        val listenerRef: WeakReference<AudioFocusCallback>?,
        val handlerRef: WeakReference<Handler>?,
    )

    // endregion

    private var handler: Handler? = null
    /**
     * Read and written only on the manager thread, in handleRequest, handleAbandon and
     * updateFocus.
     */
    private var hasFocus = false
    private var audioManager: AudioManager? = null

    @Volatile
    private var focusRequested = false

    /**
     * Created in ensureAudioManager; handleRequest and handleAbandon reach their !! uses only
     * after audioManager is non-null.
     */
    private var focusChangeListener: AudioManager.OnAudioFocusChangeListener? = null

    // Pending requests keyed by owner.
    private val requests: WeakHashMap<Any, FocusEntry> = WeakHashMap()

    // Entries that were granted focus, keyed by owner.
    private val suspended: WeakHashMap<Any, FocusEntry> = WeakHashMap()

    // Stack of interrupted entries for resume on GAIN.
    private val focusStack: LinkedList<FocusEntry> = LinkedList()

    // Owners whose focus loss should be ignored.
    private val ignoredOwners: WeakHashMap<Any, Any> = WeakHashMap()

    /**
     * Synchronized so that concurrent first calls start just one thread. Messages then run one at
     * a time in post order, which is why the maps and stack need no locks.
     */
    @Synchronized
    private fun ensureHandler() {
        if (handler == null) {
            val thread = HandlerThread("SimAudioFocusManager")
            thread.start()
            handler = object : Handler(thread.looper) {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        AUDIO_FOCUS_LOSS_TYPE -> handleRequest(msg)
                        AUDIO_FOCUS_GAIN_TYPE -> handleAbandon(msg)
                        WHAT_UPDATE_FOCUS -> updateFocus(msg.obj as Boolean)
                        WHAT_IGNORE_FOCUS_LOSS -> {
                            // The focus-change listener object itself is never stored as an
                            // ignored owner.
                            if (msg.obj != focusChangeListener) {
                                ignoredOwners[msg.obj] = 1
                            }
                        }
                        WHAT_CLEAR_IGNORE_FOCUS_LOSS -> {
                            if (msg.obj != focusChangeListener) {
                                ignoredOwners.remove(msg.obj)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns at once; the listener hears the outcome later, on the given handler or on the
     * manager thread if handler is null.
     */
    public fun requestFocus(owner: Any, listener: AudioFocusCallback?, handler: Handler?) {
        ensureHandler()
        focusRequested = true
        val msg = Message.obtain()
        msg.what = AUDIO_FOCUS_LOSS_TYPE
        msg.obj = AudioFocusMsg(AUDIO_FOCUS_LOSS_TYPE, owner, listener, handler)
        this.handler?.sendMessage(msg)
    }

    public fun abandonFocus(owner: Any, listener: AudioFocusCallback?, handler: Handler?) {
        ensureHandler()
        val msg = Message.obtain()
        msg.what = AUDIO_FOCUS_GAIN_TYPE
        msg.obj = AudioFocusMsg(AUDIO_FOCUS_GAIN_TYPE, owner, listener, handler)
        this.handler?.sendMessage(msg)
    }

    /**
     * A new owner moves every pending request into suspended before taking its place. For example,
     * with requests={A}, a request from B gives suspended={A} and requests={B}. A repeat request
     * from A just replaces its own entry.
     */
    private fun handleRequest(msg: Message) {
        val focusMsg = msg.obj as? AudioFocusMsg ?: return
        ensureAudioManager()
        val am = audioManager ?: return

        pruneDeadEntries()

        if (!requests.containsKey(focusMsg.owner)) {
            suspended.putAll(requests)
        }
        requests.clear()
        // toEntry returns null only for a null message, so the !! holds.
        requests[focusMsg.owner] = toEntry(focusMsg)!!

        // The system is asked only while focus is not held. If the call throws, result stays 0
        // before it is passed to CodecSupport.isCodecSupported.
        if (!hasFocus) {
            var result = 0
            try {
                result = am.requestAudioFocus(
                    focusChangeListener!!,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN,
                )
            } catch (e: Throwable) {
            }
            hasFocus = CodecSupport.isCodecSupported(result)
        }
        // Runs even when focus was already held, so the new requester is granted.
        updateFocus(hasFocus)
    }

    /**
     * Drops the owner from all three collections. Other stacked owners are not notified here.
     */
    private fun handleAbandon(msg: Message) {
        val focusMsg = msg.obj as? AudioFocusMsg ?: return
        ensureAudioManager()
        val am = audioManager ?: return

        pruneDeadEntries()

        val inRequests = requests.containsKey(focusMsg.owner)
        val inSuspended = suspended.containsKey(focusMsg.owner)
        val inStack = containsOwner(focusStack, focusMsg.owner)
        if (inRequests || inSuspended || inStack) {
            requests.remove(focusMsg.owner)
            suspended.remove(focusMsg.owner)
            removeOwner(focusStack, focusMsg.owner)
            if (requests.isEmpty() && suspended.isEmpty() && focusStack.isEmpty()) {
                try {
                    am.abandonAudioFocus(focusChangeListener!!)
                } catch (e: Throwable) {
                }
                hasFocus = false
            }
        }
    }

    private fun updateFocus(focused: Boolean) {
        hasFocus = focused
        if (hasFocus) {
            // Gaining focus resets the ignore list, so later losses are reported without the
            // ignore flag unless the owner is an IgnoreFocusLossOwner.
            ignoredOwners.clear()
        }
        applyPendingRequests()
    }

    /**
     * There are three cases. With focus and pending requests, each requester is granted and
     * earlier holders are pushed to the stack. With focus but no requests, the most recently
     * stacked entry is resumed. Without focus, pending requesters and holders are told they lost
     * and are stacked.
     */
    private fun applyPendingRequests() {
        if (hasFocus) {
            if (requests.isNotEmpty()) {
                for (entry in requests.entries) {
                    // A pending owner that is also stacked is taken off the stack so it cannot
                    // later be resumed a second time.
                    if (!suspended.containsKey(entry.key) && containsOwner(focusStack, entry.key)) {
                        removeOwner(focusStack, entry.key)
                    }
                    val msg = fromEntry(entry.value) ?: continue
                    suspended.remove(entry.key)
                    // Pushes every other holder onto focusStack with a loss callback. Passing the
                    // requester as owner means their ignoreLoss flag depends on whether the
                    // requester is an IgnoreFocusLossOwner.
                    resumeSuspended(entry.key)
                    suspended[entry.key] = entry.value
                    notifyListener(true, msg, entry.key)
                }
                requests.clear()
            } else if (focusStack.isNotEmpty()) {
                // last is the most recently pushed entry, so resumption is last-in first-out.
                val entry = focusStack.last
                val msg = fromEntry(entry) ?: return
                removeOwner(focusStack, msg.owner)
                suspended[msg.owner] = entry
                notifyListener(true, msg, msg.owner)
            }
        } else {
            // A fresh object is never an IgnoreFocusLossOwner, so the ignoreLoss flag on these
            // losses depends only on ignoredOwners being non-empty.
            val tempOwner: Any = Any()
            for (entry in requests.entries) {
                // Suspended owners are skipped here because resumeSuspended below notifies them.
                if (suspended.containsKey(entry.key)) continue
                if (containsOwner(focusStack, entry.key)) {
                    val msg = fromEntry(entry.value)
                    if (msg != null) {
                        notifyListener(false, msg, tempOwner)
                    }
                } else {
                    val msg = fromEntry(entry.value)
                    if (msg != null) {
                        // Stacking lets a later gain resume this owner; owners already on the
                        // stack are only notified again.
                        focusStack.add(entry.value)
                        notifyListener(false, msg, tempOwner)
                    }
                }
            }
            requests.clear()

            resumeSuspended(tempOwner)
        }
        drainStack()
    }

    private fun drainStack() {
        for (entry in focusStack) {
        }
    }

    /**
     * Moves every suspended entry onto focusStack and sends it a loss callback, then clears
     * suspended. Entries whose owner was collected are dropped without notice.
     */
    private fun resumeSuspended(tempOwner: Any) {
        for (entry in suspended.entries) {
            val msg = fromEntry(entry.value) ?: continue
            focusStack.add(entry.value)
            notifyListener(false, msg, tempOwner)
        }
        suspended.clear()
    }

    private fun notifyListener(focused: Boolean, msg: AudioFocusMsg, owner: Any) {
        // ignoreLoss is passed on gains as well as losses.
        val ignoreLoss = owner is IgnoreFocusLossOwner || ignoredOwners.isNotEmpty()
        val h = msg.handler
        if (h == null) {
            // The listener may already be collected, in which case nothing is called.
            msg.listener?.onFocusChanged(focused, ignoreLoss)
        } else {
            h.post {
                msg.listener?.onFocusChanged(focused, ignoreLoss)
            }
        }
    }

    /**
     * Runs lazily. If it throws, audioManager stays null, so the handlers return early and the
     * next message tries again.
     */
    private fun ensureAudioManager() {
        if (audioManager == null) {
            try {
                val context = PlayerEnvironment.getInstance().getContext()
                audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // The system calls this on its own thread, so the change is posted as
                // WHAT_UPDATE_FOCUS to keep all state changes on the manager thread.
                focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
                    val m = Message.obtain()
                    m.what = WHAT_UPDATE_FOCUS
                    m.obj = CodecSupport.isCodecSupported(focusChange)
                    handler?.sendMessage(m)
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * A linear scan that compares owners with equals.
     */
    private fun containsOwner(list: LinkedList<FocusEntry>, owner: Any): Boolean {
        for (e in list) {
            if (e.ownerRef.get() == owner) return true
        }
        return false
    }

    /**
     * Also removes entries whose owner was collected, in the same pass.
     */
    private fun removeOwner(list: LinkedList<FocusEntry>, owner: Any) {
        val iter = list.iterator()
        while (iter.hasNext()) {
            val entryOwner = iter.next().ownerRef.get()
            if (entryOwner == null || entryOwner == owner) {
                iter.remove()
            }
        }
    }

    private fun pruneDeadEntries() {
        pruneMap(requests)
        pruneMap(suspended)
        pruneList(focusStack)
    }

    private fun pruneMap(map: WeakHashMap<Any, FocusEntry>) {
        val iter = map.entries.iterator()
        while (iter.hasNext()) {
            if (iter.next().value == null) iter.remove()
        }
    }

    /**
     * Removes stack entries whose owner has been collected.
     */
    private fun pruneList(list: LinkedList<FocusEntry>) {
        val iter = list.iterator()
        while (iter.hasNext()) {
            if (iter.next().ownerRef.get() == null) iter.remove()
        }
    }

    private fun toEntry(msg: AudioFocusMsg?): FocusEntry? {
        if (msg == null) return null
        return FocusEntry(msg.type, WeakReference(msg.owner), toWeak(msg.listener), toWeak(msg.handler))
    }

    /**
     * Returns null when the owner is gone, while the listener and handler can each be null on
     * their own.
     */
    private fun fromEntry(entry: FocusEntry?): AudioFocusMsg? {
        if (entry == null) return null
        val owner = entry.ownerRef.get() ?: return null
        return AudioFocusMsg(entry.type, owner, entry.listenerRef?.get(), entry.handlerRef?.get())
    }

    private fun <T> toWeak(obj: T?): WeakReference<T>? = obj?.let { WeakReference(it) }

    companion object {
        /**
         * Built once, on first use, under a lock.
         */
        private val sInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SimAudioFocusManager()
        }

        // Message types
        private const val AUDIO_FOCUS_LOSS_TYPE = 1
        private const val AUDIO_FOCUS_GAIN_TYPE = 2
        private const val WHAT_UPDATE_FOCUS = 3
        private const val WHAT_IGNORE_FOCUS_LOSS = 4
        private const val WHAT_CLEAR_IGNORE_FOCUS_LOSS = 5

        fun getInstance(): SimAudioFocusManager = sInstance
    }
}
