/*
 * Fans out each player lifecycle event to a list of registered listeners, and merges the string
 * maps those listeners return into one map. Callers register listeners through addObserver, which
 * drops nulls and duplicates. sortObservers reorders the list so that higher-priority listeners
 * are notified first and their map entries are merged first. Each notify method walks the
 * copy-on-write list, so a listener added during a dispatch is not seen by that dispatch. The
 * group itself implements the listener interface, so it can be passed wherever a single listener
 * is expected.
 */
package com.ss.android.ugc.aweme.player.sdk.component;

import android.view.Surface;

import com.ss.android.ugc.playerkit.radar.SimRadar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerObserverGroup implements EngineHost.PlayerListener {
    /**
     * Iteration on a copy-on-write list works on a snapshot, so a dispatch never throws
     * ConcurrentModificationException when another thread adds an observer. Each write copies the
     * whole array.
     */
    private final List<EngineHost.PlayerListener> observers = new CopyOnWriteArrayList();

    public final void addObserver(EngineHost.PlayerListener listener) {
        if (listener == null) {
            return;
        }
        // contains compares with equals, so an equal listener is registered once and is notified
        // once per event.
        if (this.observers.contains(listener)) {
            return;
        }
        // New observers go to the end, so sortObservers must run again to put them in priority
        // order.
        this.observers.add(listener);
    }

    public final void sortObservers() {
        try {
            List<EngineHost.PlayerListener> viewObservers = new ArrayList(this.observers);
            // Collections.sort is stable, so observers with equal priority keep their registration
            // order. For example, A(1), B(5), C(5) become B, C, A.
            Collections.sort(viewObservers, (first, second) -> PlayerObserverGroup.comparePriority(first, second));
            this.observers.clear();
            this.observers.addAll(viewObservers);
        } catch (Exception e) {
            // A failure while sorting the copy leaves the observer list in its old order, because
            // clear has not run yet. The error is reported instead of thrown.
            SimRadar.keyScan("TTPlayer", "PlayerObservers.sort Error");
        }
    }

    // Orders observers by descending priority.
    private static int comparePriority(EngineHost.PlayerListener first, EngineHost.PlayerListener second) {
        // A negative result for the higher priority puts it earlier. For example, priorities 10
        // and 3 give -1, so the observer with 10 comes first.
        if (first.getPriority() == second.getPriority()) return 0;
        if (first.getPriority() > second.getPriority()) return -1;
        return 1;
    }

    @Override
    public void onFirstFrame() {
        // Observers are notified in list order. An exception from one observer ends the loop, and
        // the observers after it are skipped.
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onFirstFrame();
        }
    }

    @Override
    public void onPrepare() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onPrepare();
        }
    }

    @Override
    public void onRelease() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onRelease();
        }
    }

    @Override
    public void onEnd() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onEnd();
        }
    }

    @Override
    public void onPlayParams(Map<String, Object> params) {
        // A null params becomes a new empty map, so observers never receive null. All observers
        // get the same map instance, so entries written by one are visible to those called after
        // it.
        if(params==null) {
            params = new HashMap<>();
        }


        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onPlayParams(params);
        }
    }

    @Override
    public void onPlayConfig(Map<String, Object> config) {
        // Same null rule as onPlayParams: every observer receives one shared, non-null config map.
        if(config==null) {
            config = new HashMap<>();
        }


        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onPlayConfig(config);
        }
    }

    @Override
    public void onSurfaceSet(Surface surface) {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onSurfaceSet(surface);
        }
    }

    @Override
    public void onSurfaceReleased(Surface surface) {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onSurfaceReleased(surface);
        }
    }

    @Override
    public void onBufferEnd() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onBufferEnd();
        }
    }

    @Override
    public void onBufferStart() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onBufferStart();
        }
    }

    @Override
    public void onRetry() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onRetry();
        }
    }

    @Override
    public void onSeek() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onSeek();
        }
    }

    @Override
    public void onEngineReady() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onEngineReady();
        }
    }

    @Override
    public void onStart() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onStart();
        }
    }

    @Override
    public void onRenderStart2() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onRenderStart2();
        }
    }

    @Override
    public void onError() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onError();
        }
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onMuteChanged(isMute);
        }
    }

    @Override
    public void onLoopingChanged(boolean looping) {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onLoopingChanged(looping);
        }
    }

    @Override
    public void onPause() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onPause();
        }
    }

    @Override
    public void onComplete() {
        for (EngineHost.PlayerListener observer : this.observers) {
            observer.onComplete();
        }
    }

    @Override
    public Map<String, String> getLoudnessMap() {
        // Later observers overwrite earlier ones on duplicate keys, so after sorting, the lowest
        // priority wins a clash. For example, A(5) returns {k:1} and B(1) returns {k:2}, giving
        // {k:2}. Null maps are skipped, and with no observers the result is an empty new HashMap.
        Map<String, String> loudnessMap = new HashMap<>();
        for (EngineHost.PlayerListener observer : this.observers) {
            Map<String, String> logMap = observer.getLoudnessMap();
            if (logMap != null) {
                loudnessMap.putAll(logMap);
            }
        }
        return loudnessMap;
    }

    @Override
    public Map<String, String> getTargetLoudnessMap() {
        // Merged with the same rule as getLoudnessMap: later observers win on duplicate keys, and
        // null maps are skipped.
        Map<String, String> targetLoudnessMap = new HashMap<>();
        for (EngineHost.PlayerListener observer : this.observers) {
            Map<String, String> logMap = observer.getTargetLoudnessMap();
            if (logMap != null) {
                targetLoudnessMap.putAll(logMap);
            }
        }
        return targetLoudnessMap;
    }

    @Override
    public Map<String, String> getReservedMap() {
        // Same merge rule; the returned HashMap is newly built on each call.
        Map<String, String> reservedMap = new HashMap<>();
        for (EngineHost.PlayerListener observer : this.observers) {
            Map<String, String> logMap = observer.getReservedMap();
            if (logMap != null) {
                reservedMap.putAll(logMap);
            }
        }
        return reservedMap;
    }

    @Override
    public Map<String, String> getExtraMap() {
        // Same merge rule as the other map getters.
        Map<String, String> extraMap = new HashMap<>();
        for (EngineHost.PlayerListener observer : this.observers) {
            Map<String, String> logMap = observer.getExtraMap();
            if (logMap != null) {
                extraMap.putAll(logMap);
            }
        }
        return extraMap;
    }

    @Override
    public Map<String, String> getDebugMap() {
        // Same merge rule; with no observers the result is empty, not null.
        Map<String, String> debugMap = new HashMap<>();
        for (EngineHost.PlayerListener observer : this.observers) {
            Map<String, String> logMap = observer.getDebugMap();
            if (logMap != null) {
                debugMap.putAll(logMap);
            }
        }
        return debugMap;
    }
}
