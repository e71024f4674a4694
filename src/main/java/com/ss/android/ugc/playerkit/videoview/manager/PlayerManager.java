/*
 * Process-wide entry point that turns a scene string into a SessionState and passes it to a player
 * or processor factory. Players always come from a DefaultPlayerFactory. The processor factory is
 * either set from outside or fetched lazily from SimKit's service provider on first use. Every
 * player handed out by getPlayer is reported to the registered observers.
 */
package com.ss.android.ugc.playerkit.videoview.manager;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerController;
import com.ss.android.ugc.aweme.simkit.SimKit;
import com.ss.android.ugc.playerkit.session.BitrateSession;
import com.ss.android.ugc.playerkit.session.Session;
import com.ss.android.ugc.playerkit.session.SessionState;
import com.ss.android.ugc.playerkit.videoview.factory.DefaultPlayerFactory;
import com.ss.android.ugc.playerkit.videoview.factory.PlayerFactory;
import com.ss.android.ugc.playerkit.videoview.factory.ProcessorFactory;
import com.ss.android.ugc.playerkit.videoview.factory.SelectorFactory;
import com.ss.android.ugc.playerkit.videoview.url.VideoProcessor;

/**
 * Creates players and video processors for the state of a session.
 */
public final class PlayerManager {
    private static PlayerManager instance = new PlayerManager();
    private final PlayerFactory playerFactory;
    private ProcessorFactory processorFactory;
    private SelectorFactory selectorFactory;
    /**
     * Copy-on-write, so getPlayer iterates a snapshot. Observers may register or unregister, even
     * from inside a callback, without a ConcurrentModificationException.
     */
    private final java.util.List<PlayerObserver> observers = new java.util.concurrent.CopyOnWriteArrayList<>();

    private PlayerManager() {
        this.playerFactory = new DefaultPlayerFactory();
    }

    public static PlayerManager getInstance() {
        return instance;
    }

    public PlayerController getPlayer(String scene) {
        // Observers are told on every call, even when PlayerHolder returns the same shared
        // instance as before.
        PlayerController player = playerFactory.createPlayer(getSessionState(scene));
        for (PlayerObserver observer : observers) {
            observer.onPlayerCreated(scene, player);
        }
        return player;
    }

    /** Adds an observer of the players created here; one instance is kept once. */
    public void register(PlayerObserver observer) {
        // Null is ignored, and duplicates are judged by equals.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(PlayerObserver observer) {
        observers.remove(observer);
    }

    public VideoProcessor getProcessor(String scene) {
        // The lazy lookup happens only when no factory was set through setProcessorFactory; a
        // factory set later replaces this one.
        if (this.processorFactory == null) {
            this.processorFactory = SimKit.getInstance().getServiceProvider().getProcessorFactory();
        }
        return processorFactory.createProcessor(getSessionState(scene));
    }

    private SessionState getSessionState(String session) {
        // A null or empty scene, or one with no session in BitrateSession, yields a null state for
        // the factory.
        if (TextUtils.isEmpty(session)) {
            return null;
        }
        Session simSession = BitrateSession.getInstance().getSession(session);
        SessionState state = null;
        if (simSession != null) {
            if (simSession.state == null) {
                // Double-checked lock on the manager, so concurrent callers for the same session
                // end up sharing one SessionState instead of each creating its own.
                synchronized (this) {
                    if (simSession.state == null) {
                        simSession.state = new SessionState();
                    }
                    state = simSession.state;
                }
            } else {
                state = simSession.state;
            }
        }
        return state;
    }

    public void setSelectorFactory(SelectorFactory selectorFactory) {
        this.selectorFactory = selectorFactory;
    }

    public void setProcessorFactory(ProcessorFactory processorFactory) {
        this.processorFactory = processorFactory;
    }
}
