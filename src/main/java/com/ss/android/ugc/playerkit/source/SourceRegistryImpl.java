/*
 * Lazily created singleton registry of SourceGroup objects keyed by string, which tracks a
 * selected source driven by player events. The constructor subscribes to video-model, URL and
 * status dispatchers, which set or clear selectedKey and resolve selectedModel through findSource
 * under the current key. The first non-empty key passed to setCurrentKey is kept as the default
 * for isDefaultKey.
 */
package com.ss.android.ugc.playerkit.source;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerEventDispatch;
import com.ss.android.ugc.playerkit.model.PrepareData;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SourceRegistryImpl implements SourceRegistry {

    /**
     * Holder idiom: the instance, and so its listener registration, is created on the first
     * getInstance call.
     */
    static final class SingletonHolder {
        private static final SourceRegistry INSTANCE = new SourceRegistryImpl();
    }

    public static SourceRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final Map<String, SourceGroup> groups = new ConcurrentHashMap<>();

    private PlayRequest selectedModel;

    private String initialKey;

    private String selectedKey;

    private String currentKey;

    private SourceRegistryImpl() {
        PlayerEventDispatch.VideoModelDispatcher.INSTANCE.addListener(this::onVideoModel);
        PlayerEventDispatch.UrlDispatcher.INSTANCE.addListener(this::onKeyChanged);
        PlayerEventDispatch.StatusDispatcher.INSTANCE.addListener(this::onKeyRemoved);
    }

    /**
     * Requests flagged skipSourceUpdate or lacking a source URL leave the selection unchanged.
     */
    private void onVideoModel(PrepareData preparePlayModel) {
        if (preparePlayModel == null
                || TextUtils.isEmpty(preparePlayModel.sourceUrl)
                || preparePlayModel.skipSourceUpdate) {
            return;
        }
        selectedKey = preparePlayModel.sourceUrl;
        selectedModel = getSourceForUrl(selectedKey);
    }

    private void onKeyChanged(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A repeated event for the already selected key skips a new lookup.
        if (TextUtils.equals(key, selectedKey)) {
            return;
        }
        selectedKey = key;
        selectedModel = getSourceForUrl(selectedKey);
    }

    /**
     * Clears the selection only when the removed key is the selected one; other keys are ignored.
     */
    private void onKeyRemoved(String key) {
        if (TextUtils.equals(key, selectedKey)) {
            selectedKey = null;
            selectedModel = null;
        }
    }

    @Override
    public final String getCurrentKey() {
        return currentKey;
    }

    @Override
    public final boolean isDefaultKey() {
        return TextUtils.equals(currentKey, initialKey);
    }

    @Override
    public final PlayRequest getSelectedSource() {
        // Retries the lookup lazily when a key is selected but the earlier resolution found no
        // match.
        if (selectedModel == null && !TextUtils.isEmpty(selectedKey)) {
            selectedModel = getSourceForUrl(selectedKey);
        }
        return selectedModel;
    }

    @Override
    public final PlayRequest findSource(String key, String url) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (groups.isEmpty()) {
            return null;
        }
        // Searches the group for this key first, then every group in map order; for example, if
        // group "a" lacks the URL but group "b" holds it, b's request is returned.
        SourceGroup group = groups.get(key);
        if (group != null) {
            PlayRequest source = group.getSource(url);
            if (source != null) {
                return source;
            }
        }
        for (SourceGroup eachGroup : groups.values()) {
            if (eachGroup.containsSource(url)) {
                return eachGroup.getSource(url);
            }
        }
        return null;
    }

    @Override
    public final void setCurrentKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        currentKey = key;
        // initialKey is set only once, so isDefaultKey stays true only while the current key
        // equals the first one set.
        if (initialKey == null) {
            initialKey = currentKey;
        }
    }

    @Override
    public final List<PlayRequest> getSourcesForKey(String key) {
        // Here the key is matched as a source URL, not a group name; the first group containing it
        // returns a copy of all its sources.
        if (TextUtils.isEmpty(key)) {
            return new ArrayList<>();
        }
        for (SourceGroup group : groups.values()) {
            if (group.containsSource(key)) {
                return group.getSources();
            }
        }
        return new ArrayList<>();
    }

}
