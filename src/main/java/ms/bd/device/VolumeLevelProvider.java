/*
 * A task that returns the music stream volume as a whole percentage of its maximum. It returns -1
 * when the maximum is not positive or the query throws.
 */
package ms.bd.device;

import android.content.Context;
import android.media.AudioManager;

final class VolumeLevelProvider extends TaskRegistry.BaseTask {

    @Override
    public final Object execute(int i, long j, String key, Object arg) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        AudioManager audioManager = (AudioManager) context
                .getSystemService((String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));

        int level = -1;
        try {
            final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The check avoids dividing by zero. The division truncates, so volume 7 of 15 gives
            // 700 / 15 = 46.
            if (maxVolume > 0) {
                // percent
                level = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
            }
        } catch (Throwable ignore) {
        }

        return level;
    }
}
