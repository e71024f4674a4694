/*
 * Keeps this process's foreground flag in memory and mirrors it into a 13-byte memory-mapped file
 * in filesDir, where any process of the app can see which one last claimed the foreground. init
 * opens the mapping once. updateForeground writes pid, flag and an elapsedRealtime timestamp under
 * an exclusive file lock. getCurrentState reads that record back only when this process is not
 * foreground, and trusts it only while the recorded pid is still running. Without a mapping, each
 * query falls back to the in-memory flag, this pid and startTime.
 */
package com.bytedance.pumbaa.common.business

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.os.SystemClock
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

object ForegroundStatusStore {

    /**
     * In-memory flag; setForeground changes only this, while updateForeground also writes the
     * file.
     */
    private var foreground = false
    private lateinit var application: Application
    /**
     * Serializes use of the shared buffer within this process; channel.lock() covers other
     * processes.
     */
    private val lock = Any()
    private var buffer: MappedByteBuffer? = null
    private var channel: FileChannel? = null
    /**
     * elapsedRealtime of the last updateForeground call, or of object creation before any call.
     */
    private var startTime: Long = SystemClock.elapsedRealtime()
    /**
     * Wall-clock milliseconds matching elapsedRealtime zero, e.g. 1,000,000 now minus 40,000
     * elapsed gives 960,000.
     */
    private var wallClockBase: Long = System.currentTimeMillis() - startTime

    fun init(application: Application, foreground: Boolean) {
        // True once application is set, so only the first init call stores values and opens the
        // file.
        if (!::application.isInitialized.not()) {
            return
        }
        ForegroundStatusStore.foreground = foreground
        ForegroundStatusStore.application = application
        openStatusFile()
    }

    fun setForeground(foreground: Boolean) {
        this.foreground = foreground
    }

    private fun openStatusFile(): Boolean {
        if (::application.isInitialized) {
            try {
                val RandomAccessFile =
                    RandomAccessFile(File(application.filesDir, "foreground.status"), "rw")
                channel = RandomAccessFile.channel
                // Layout: pid (int), foreground flag (byte), timestamp (long)
                buffer =
                    RandomAccessFile.channel.map(FileChannel.MapMode.READ_WRITE, 0L, (4 + 1 + 8).toLong())
                return true
            } catch (throwable: Throwable) {

            }
        }
        return false
    }

    @Throws(IOException::class)
    private fun readState(): ForegroundState {
        // Without a mapping, reports this process with the in-memory flag.
        if (channel == null || buffer == null) {
            return ForegroundState(Process.myPid(), foreground, startTime)
        }
        val pid: Int
        val foreground: Boolean
        val time: Long

        synchronized(lock) {
            val buffer = buffer!!
            // Reopens a closed channel; if that fails, falls back to the in-memory state.
            if (!channel!!.isOpen && !openStatusFile()
            ) {
                return ForegroundState(
                    Process.myPid(),
                    this.foreground,
                    startTime
                )
            }

            // Blocks until an exclusive lock on the file is held, so a writer in another process
            // cannot interleave with the three reads.
            val fileLock = channel!!.lock()
            buffer.position(0)
            pid = buffer.int
            // Only byte 1 means foreground; any other byte reads as background.
            foreground = buffer.get() == 1.toByte()
            time = buffer.long
            fileLock.release()
        }

        return ForegroundState(pid, foreground, time)
    }


    fun getCurrentState(): ForegroundState {
        // A foreground process answers for itself without touching the file.
        if (!::application.isInitialized || buffer == null || foreground) {
            return ForegroundState(Process.myPid(), foreground, startTime)
        }
        val state =
            runCatching { readState() }.getOrElse {
                return ForegroundState(
                    Process.myPid(),
                    foreground,
                    startTime
                )
            }

        val activityManager =
            application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list finds nothing, so it also leads to foreground false.
        val process = activityManager.runningAppProcesses?.find { it.pid == state.pid }
        // A recorded process that is no longer running cannot be in the foreground
        return if (process != null) {
            state
        } else {
            state.copy(foreground = false)
        }
    }

    fun updateForeground(foreground: Boolean) {
        this.foreground = foreground
        // The timestamp is refreshed even when no file is mapped, so in-memory states carry the
        // time of the last change.
        startTime = SystemClock.elapsedRealtime()
        val buffer = buffer ?: return
        if (channel == null) return

        // Exceptions from locking or buffer access are discarded, and the in-memory flag stays
        // updated.
        runCatching {

            synchronized(lock) {
                if (!channel!!.isOpen && !openStatusFile()) {
                    return@synchronized
                }

                val fileLock = channel!!.lock()
                // Going foreground always claims the record with this pid.
                if (foreground) {
                    buffer.position(0)
                    buffer.putInt(Process.myPid())
                    buffer.put(1)
                    buffer.putLong(startTime)
                } else {
                    // Going background rewrites the record only if this process owns it: if pid
                    // 100 holds it and pid 200 goes background, the record still says 100 is
                    // foreground.
                    buffer.position(0)
                    val pid = buffer.int
                    if (Process.myPid() == pid) {
                        buffer.position(0)
                        buffer.putInt(Process.myPid())
                        buffer.put(0)
                        buffer.putLong(startTime)
                    }
                }
                fileLock.release()
            }

        }
    }

    /**
     * One record: the pid, its foreground flag, and the elapsedRealtime of that state's last
     * change.
     */
    data class ForegroundState(
        val pid: Int,
        val foreground: Boolean,
        val time: Long
    )
}
