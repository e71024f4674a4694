/*
 * Reports the current audio output route as an int code and a name, caching the code for 60
 * seconds so that repeated calls skip the AudioManager query. On API 23 and above, detection scans
 * the output devices and returns on the first wired, USB or Bluetooth entry; below that, it uses
 * AudioManager's boolean checks. Codes map to names as 0 speaker, 2 bluetooth, 3 others, 4 wired
 * and 5 usb. The nested VolumeReceiver writes the music stream volume into shared static state
 * when volume-change broadcasts arrive.
 */
package com.ss.android.ugc.aweme.tv.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings;

import java.lang.ref.WeakReference;

public final class AudioRouteHelper
{
    private static final boolean debugEnabled;
    private static int lastDeviceType;
    private static int cachedRouteType;
    private static String cachedRouteName;
    private static AudioManager audioManager;
    private static long lastRouteCheckTime;
    private static long lastVolumeTime;
    private static int lastVolume;
    private static VolumeReceiver volumeReceiver;
    private static boolean receiverRegistered;
    static {
        debugEnabled = DebugSettings.isLocalTest();
        cachedRouteType = 3;
        cachedRouteName = "";
        lastRouteCheckTime = 0L;
        lastVolumeTime = 0L;
        lastDeviceType = -1;
        AudioRouteHelper.lastVolume = -1;
        AudioRouteHelper.volumeReceiver = null;
        AudioRouteHelper.receiverRegistered = false;
    }
    
    public static int getRouteType() {
        // Math.abs also treats a clock moved backwards as stale: if the clock jumps back 2
        // minutes, the difference is -120000, its absolute value 120000 exceeds 60000, and
        // detection reruns.
        if (Math.abs(System.currentTimeMillis() - AudioRouteHelper.lastRouteCheckTime) > 60000L) {
            AudioRouteHelper.cachedRouteType = detectRouteType();
            AudioRouteHelper.lastRouteCheckTime = System.currentTimeMillis();
        }
        return AudioRouteHelper.cachedRouteType;
    }
    
    public synchronized static String getRouteName() {
        // The cached code is refreshed, if stale, before it is turned into a name.
        return routeNameOf(getRouteType());
    }
    
    /**
     * Returns 3 when no AudioManager or device array is available, and 0 when no listed output
     * type matches, which covers a device with only its built-in speaker.
     */
    private static int detectRouteType() {
        // ensureAudioManager returns true when no AudioManager could be obtained.
        if (ensureAudioManager(AppContextHolder.getContext())) {
            return 3;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AudioDeviceInfo[] devices = AudioRouteHelper.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            if (devices == null) {
                return 3;
            }
            // The first matching device in array order wins; if a Bluetooth A2DP device is listed
            // before a wired headset, the result is 2, not 4.
            for (int count = devices.length, i = 0; i < count; ++i) {
                switch (devices[i].getType()) {
                    case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                    case AudioDeviceInfo.TYPE_WIRED_HEADPHONES: {
                        return 4;
                    }
                    case AudioDeviceInfo.TYPE_USB_HEADSET: {
                        return 5;
                    }
                    case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP: {
                        return 2;
                    }
                }
            }
            return 0;
        }
        // Wired is checked before Bluetooth, so when both report on, the result is 4.
        if (AudioRouteHelper.audioManager.isWiredHeadsetOn()) {
            return 4;
        }
        if (AudioRouteHelper.audioManager.isBluetoothScoOn() || AudioRouteHelper.audioManager.isBluetoothA2dpOn()) {
            return 2;
        }
        return 0;
    }
    
    /**
     * The manager is looked up once and kept in the static field. An exception from
     * getSystemService is swallowed, which leaves the field null, and a later call tries again.
     */
    private static boolean ensureAudioManager(final Context context) {
        try {
            if (AudioRouteHelper.audioManager == null) {
                AudioRouteHelper.audioManager = (AudioManager)context.getSystemService("audio");
            }
        }
        catch (Exception ex) {}
        return AudioRouteHelper.audioManager == null;
    }
    
    /**
     * Codes outside the listed cases map to "empty"; for example, 1 gives "empty" while -1 gives
     * "none".
     */
    private static String routeNameOf(final int routeType) {
        switch (routeType) {
            default: {
                return "empty";
            }
            case 0: {
                return "speaker";
            }
            case -1: {
                return "none";
            }
            case 3: {
                return "others";
            }
            case 4: {
                return "wired";
            }
            case 5: {
                return "usb";
            }
            case 2: {
                return "bluetooth";
            }
        }
    }
    
    public static final class VolumeReceiver extends BroadcastReceiver
    {
        /**
         * Filled on the first broadcast and never replaced; if the referent is cleared, get()
         * returns null and later updates are skipped.
         */
        private WeakReference<AudioManager> audioManager;
        
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            try {
                if (this.audioManager == null) {
                    this.audioManager = new WeakReference<AudioManager>((AudioManager)context.getSystemService("audio"));
                }
                // Only volume-change broadcasts for STREAM_MUSIC are handled; a missing
                // stream-type extra reads as -1 and never matches.
                if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC && this.audioManager.get() != null) {
                    final int streamVolume = this.audioManager.get().getStreamVolume(AudioManager.STREAM_MUSIC);
                    // A negative volume keeps the previous value, while any exception resets
                    // lastVolume to -1, the same value it holds before any broadcast.
                    if (streamVolume >= 0) {
                        AudioRouteHelper.lastVolume = streamVolume;
                    }
                }
            }
            catch (Exception ex) {
                AudioRouteHelper.lastVolume = -1;
            }
        }
    }
}
