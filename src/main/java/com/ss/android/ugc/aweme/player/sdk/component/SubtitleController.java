package com.ss.android.ugc.aweme.player.sdk.component;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.android.ugc.aweme.player.sdk.PlayerLog;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerEventMarker;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerExtra;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerInfoProvider;
import com.ss.android.ugc.aweme.player.sdk.bridge.PlayerEngine;
import com.ss.android.ugc.aweme.player.sdk.model.DubbedItem;
import com.ss.ttm.player.AudioProcessor;
import com.ss.ttvideoengine.SubDesInfoModel;
import com.ss.ttvideoengine.SubInfoSimpleCallBack;
import com.ss.ttvideoengine.SubModel;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;

import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives subtitle and audio-language options on the host's engine and logs first-subtitle timing.
 * All timestamps use elapsedRealtime except audioSwitchTime, which is wall-clock time and not
 * comparable with them. Every setter does nothing, not even storing its id, while the host has no
 * engine.
 */
public final class SubtitleController extends BaseEngineListener implements EngineHost.PlayerListener {
    private PlayerEventMarker audioInfoListener;
    private PlayerInfoProvider subInfoListener;
    private long audioSwitchTime;
    private boolean switchCompleted;
    private long prepareTime;
    private long loadFinishTime;
    private long firstPts;
    private int subtitleId;
    private SubtitleInfoCallback subInfoCallback = new SubtitleInfoCallback();
    private InfoIdListener audioInfoCallback = new InfoIdListener();
    /**
     * Set when a default-language description is given. Cleared by the first non-empty subtitle,
     * which is logged as firstReport.
     */
    private boolean firstReportPending;

    public SubtitleController(EngineHost engine) {
        super(engine);
    }

    @Override
    public void onPrepare() {
        // Each call registers another callback, and none is removed here. prepareTime is the base
        // for firstDuration and loadDuration.
        PlayerEngine engine = this.engine.getEngine();
        if (engine != null) {
            engine.addVideoEngineCallback(new VideoEngineCallback() {
                @Override
                public void onPrepared(TTVideoEngine videoEngine) {
                    SubtitleController.this.prepareTime = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    public final void setLazyLoadingEnabled(boolean enabled) {
        PlayerEngine engine = this.engine.getEngine();
        PlayerLog.log("TTPlayer", "Enter setSubtitlesEnableLazyLoading; sId:" + this.engine.getVideoId());
        if (engine != null) {
            PlayerLog.log("TTPlayer", "setSubtitlesEnableLazyLoading:" + enabled);
            // Booleans are sent to the engine as 1 or 0.
            engine.setIntOption(859, enabled ? 1 : 0);
        }
    }

    public final void setSubtitlesEnabled(boolean enabled) {
        PlayerEngine engine = this.engine.getEngine();
        PlayerLog.log("TTPlayer", "Enter setSubtitlesEnable; sId:" + this.engine.getVideoId());
        if (engine != null) {
            PlayerLog.log("TTPlayer", "setSubtitlesEnable:" + enabled);
            engine.setIntOption(534, enabled ? 1 : 0);
        }
    }

    public final void setSubtitlesDefaultLanguage(int subtitleId, String desInfo) {
        SubDesInfoModel subDesInfoModel;
        PlayerEngine engine = this.engine.getEngine();
        PlayerLog.log("TTPlayer", "Enter setSubtitlesDefaultLanguage; sId:" + this.engine.getVideoId());
        if (engine != null) {
            PlayerLog.log("TTPlayer", "setSubtitlesDefaultLanguage subtitleId:" + subtitleId);
            this.subtitleId = subtitleId;
            // Same option that switchSubtitlesLanguage writes.
            engine.setIntOption(530, subtitleId);
            if (desInfo != null) {
                try {
                    // Set before parsing, so a malformed desInfo still leaves the flag set and the
                    // subtitle id applied. Only the description model is skipped. A null desInfo
                    // leaves the flag unchanged.
                    this.firstReportPending = true;
                    JSONObject desInfoJson = new JSONObject(desInfo);
                    PlayerLog.log("TTPlayer", "Milo setSubtitlesDefaultLanguage subtitleDesInfoModel:" + desInfo);
                    subDesInfoModel = new SubDesInfoModel(desInfoJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                engine.setSubDesInfoModel(subDesInfoModel);
            }
        }
    }

    public final void setSubtitlesDefaultLanguageJson(int subtitleId, JSONObject desInfoJson) {
        PlayerEngine engine = this.engine.getEngine();
        PlayerLog.log("TTPlayer", "Enter setSubtitlesDefaultLanguageWithJSONObject; sId:" + this.engine.getVideoId());
        if (engine != null) {
            PlayerLog.log("TTPlayer", "setSubtitlesDefaultLanguageWithJSONObject subtitleId:" + subtitleId);
            this.subtitleId = subtitleId;
            engine.setIntOption(530, subtitleId);
            if (desInfoJson != null) {
                this.firstReportPending = true;
                PlayerLog.log("TTPlayer", "setSubtitlesDefaultLanguageWithJSONObject subtitleDesInfoModelJSONObject:" + desInfoJson);
                engine.setSubDesInfoModel(new SubDesInfoModel(desInfoJson));
            }
        }
    }

    public final void addSubtitleLanguage(int subtitleId, JSONObject subModelJson) {
        PlayerEngine engine = this.engine.getEngine();
        PlayerLog.log("TTPlayer", "Enter addSubtitleLanguage");
        if (engine != null) {
            this.subtitleId = subtitleId;
            SubModel subModel = new SubModel(subModelJson);
            PlayerLog.log("TTPlayer", "addSubtitleLanguage: subtitleId=" + subtitleId + ", aid=" + this.engine.getVideoId());
            engine.setAdditionSubModel(subModel);
        }
    }

    public final void switchSubtitlesLanguage(int subtitleId) {
        PlayerEngine engine = this.engine.getEngine();
        PlayerLog.log("TTPlayer", "Enter switchSubtitlesLanguage");
        if (engine != null) {
            this.subtitleId = subtitleId;
            PlayerLog.log("TTPlayer", "switchSubtitlesLanguage: subtitleId=" + subtitleId + ", aid=" + this.engine.getVideoId());
            engine.setIntOption(530, subtitleId);
        }

    }

    public final void switchAudioLanguage(int languageId) {
        PlayerEngine engine = this.engine.getEngine();
        PlayerLog.log("TTPlayer", "Enter switchAudioLanguage");
        if (engine != null) {
            // Resetting prepareTime makes the next firstDuration measure from this switch.
            this.prepareTime = SystemClock.elapsedRealtime();
            PlayerLog.log("TTPlayer", "switchAudioLanguage languageId:" + languageId);
            this.audioSwitchTime = System.currentTimeMillis();
            engine.setIntOption(675, languageId);
        }
    }

    public final void setSubCallbackEnabled(boolean enabled) {
        PlayerEngine engine = this.engine.getEngine();
        PlayerLog.log("TTPlayer", "Enter setSubCallbackEnable");
        if (engine != null) {
            PlayerLog.log("TTPlayer", "setSubCallbackEnable callbackEnable:" + enabled);
            engine.setIntOption(533, enabled ? 1 : 0);
        }
    }

    public final void registerSubInfoCallback() {
        PlayerEngine engine = this.engine.getEngine();
        PlayerLog.log("TTPlayer", "Enter setSubInfoListener; sId:" + this.engine.getVideoId() + "callback: " + this.subInfoCallback);
        if (engine != null) {
            PlayerLog.log("TTPlayer", "setSubInfoListener do:" + this.subInfoCallback);
            engine.setSubInfoCallBack(this.subInfoCallback);
        }
    }

    public final void updateSubInfoListener(PlayerInfoProvider playerInfoProvider) {
        PlayerLog.log("TTPlayer", "Enter updateSubInfoListener; listener: " + playerInfoProvider + "; sId:" + this.engine.getVideoId());
        // Passing null clears the listener. That turns off subtitle logging in the callbacks and
        // makes getSubBehaviorMob return an empty string.
        if (playerInfoProvider != this.subInfoListener) {
            this.subInfoListener = playerInfoProvider;
            PlayerLog.log("TTPlayer", "updateSubInfoListener listener  = " + playerInfoProvider);
        }
    }

    public final void registerAudioInfoCallback() {
        PlayerEngine engine = this.engine.getEngine();
        PlayerLog.log("TTPlayer", "Enter setAudioInfoListener");
        if (engine != null) {
            PlayerLog.log("TTPlayer", "setAudioInfoListener do:" + this.audioInfoCallback);
            engine.addVideoEngineCallback(this.audioInfoCallback);
        }
    }

    public final void updateAudioInfoListener(PlayerEventMarker playerEventMarker) {
        PlayerLog.log("TTPlayer", "Enter updateAudioInfoListener");
        if (playerEventMarker != this.audioInfoListener) {
            this.audioInfoListener = playerEventMarker;
            PlayerLog.log("TTPlayer", "updateAudioInfoListener listener  = " + playerEventMarker);
        }
    }

    public final void setAudioProcessorProvider(PlayerExtra playerExtra) {
        PlayerEngine engine = this.engine.getEngine();
        // Does nothing unless both the engine and playerExtra are present.
        if (engine == null || playerExtra == null) {
            return;
        }
        // Installs a processor that leaves the audio untouched
        engine.setAudioProcessor(new AudioProcessor() {
            @Override // com.ss.ttm.player.AudioProcessor
            public final void audioClose() {
            }

            @Override // com.ss.ttm.player.AudioProcessor
            public final void audioOpen(int samplingRate, int channels, int bitFormat, int bufferSize) {
            }

            @Override // com.ss.ttm.player.AudioProcessor
            public final void audioProcess(ByteBuffer[] byteBuffer, int sampleCount, long pts) {
            }

            @Override // com.ss.ttm.player.AudioProcessor
            public final void audioRelease(int code) {
            }
        });
    }

    final class SubtitleInfoCallback extends SubInfoSimpleCallBack {
        private SubtitleInfoCallback() {
        }

        /**
         * Does nothing until a subtitle listener is set.
         */
        @Override
        public final void onSubInfoCallback(int code, String info) {
            String text;
            int duration = 0;
            int pts = 0;
            int index = -1;
            PlayerLog.log("TTPlayer", "Enter onSubInfoCallback");
            if (SubtitleController.this.subInfoListener != null) {
                if (PlayerLog.enabled) {
                    PlayerLog.log("TTPlayer", "onSubInfoCallback: code=" + code + " info=" + info);
                }
                if (!TextUtils.isEmpty(info)) {
                    try {
                        // duration and pts use getInt, which throws when a key is missing. The
                        // values parsed before the failure are kept. For {"duration":3}, duration
                        // is 3, pts is 0, the text is empty and the index is -1.
                        JSONObject infoJson = new JSONObject(info);
                        duration = infoJson.getInt("duration");
                        pts = infoJson.getInt("pts");
                        text = infoJson.optString("info").trim();
                        index = infoJson.optInt("index", -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        text = "";
                    }
                } else {
                    text = "";
                }
                long firstPts = SubtitleController.this.firstPts;
                boolean firstReport = false;
                // An empty cue returns before the flags are cleared, so the pending report waits
                // for the next non-empty subtitle.
                if (SubtitleController.this.firstReportPending || SubtitleController.this.switchCompleted) {
                    if (text.length() == 0) {
                        return;
                    }
                    // Both times come from elapsedRealtime. With prepareTime 1000 and now 1800,
                    // firstDuration is 800 ms. loadDuration is negative when the last load
                    // finished before prepareTime was reset.
                    long firstDuration = SystemClock.elapsedRealtime() - SubtitleController.this.prepareTime;
                    long loadDuration = SubtitleController.this.loadFinishTime - SubtitleController.this.prepareTime;
                    boolean reportPending = SubtitleController.this.firstReportPending;
                    boolean firstSwitchReport = true;
                    // When both flags are set, only firstReportPending is cleared. switchCompleted
                    // then stays set for the next non-empty cue, which is logged as the switch
                    // report.
                    if (reportPending) {
                        SubtitleController.this.firstReportPending = false;
                        firstReport = true;
                        firstSwitchReport = false;
                    } else if (SubtitleController.this.switchCompleted) {
                        SubtitleController.this.switchCompleted = false;
                    } else {
                        firstSwitchReport = false;
                    }
                    PlayerLog.log("TTPlayer", "onSubInfoCallback: index=" + index + ", firstPts=" + firstPts + ", pts=" + pts + ", duration=" + duration + ", firstReport=" + firstReport + ", firstSwitchReport=" + firstSwitchReport + ", firstDuration=" + firstDuration + ", loadDuration=" + loadDuration + ", captionText=" + text + ", mSubtitleId=" + SubtitleController.this.subtitleId + ", aid=" + SubtitleController.this.engine.getVideoId());
                }
                PlayerInfoProvider listener = SubtitleController.this.subInfoListener;
                String videoId = SubtitleController.this.engine.getVideoId();
                int currentSubtitleId = SubtitleController.this.subtitleId;
            }
        }

        @Override
        public final void onSubSwitchCompleted(int success, String info) {
            // Set whatever the success value and whether or not a listener is set, so the next
            // non-empty cue is reported as a switch.
            SubtitleController.this.switchCompleted = true;
            SubtitleController.this.loadFinishTime = SystemClock.elapsedRealtime();
            PlayerLog.log("TTPlayer", "Enter onSubSwitchCompleted: success=" + success);
            if (SubtitleController.this.subInfoListener != null) {
                if (PlayerLog.enabled) {
                    PlayerLog.log("TTPlayer", "onSubSwitchCompleted: success=" + success + ", info=" + info + ", aid=" + SubtitleController.this.engine.getVideoId());
                }
                PlayerInfoProvider listener = SubtitleController.this.subInfoListener;
                String videoId = SubtitleController.this.engine.getVideoId();
            }
        }

        @Override
        public final void onSubLoadFinished(int success) {
            PlayerLog.log("TTPlayer", "Enter onSubLoadFinished: success=" + success);
        }

        @Override
        public final void onSubLoadFinished2(int success, String info) {
            // Recorded even with no listener, and used as the end point of loadDuration.
            SubtitleController.this.loadFinishTime = SystemClock.elapsedRealtime();
            PlayerLog.log("TTPlayer", "Enter onSubLoadFinished2: success=" + success + ", info=" + info);
            if (SubtitleController.this.subInfoListener != null) {
                if (PlayerLog.enabled) {
                    PlayerLog.log("TTPlayer", "onSubLoadFinished2: success=" + success + ", info=" + info + ", aid=" + SubtitleController.this.engine.getVideoId());
                }
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONObject infoJson = new JSONObject(info);
                        // Updated only while a listener is set and info has first_pts. Otherwise
                        // the previous value stays.
                        SubtitleController.this.firstPts = (long) infoJson.getInt("first_pts");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                PlayerInfoProvider listener = SubtitleController.this.subInfoListener;
                String videoId = SubtitleController.this.engine.getVideoId();
            }
        }

        @Override
        public final String getSubBehaviorMob() {
            if (SubtitleController.this.subInfoListener != null) {
                PlayerLog.log("TTPlayer", "getSubBehaviorMob");
                return SubtitleController.this.subInfoListener.getInfoText(SubtitleController.this.engine.getVideoId());
            }
            return "";
        }
    }

    final class InfoIdListener implements VideoEngineCallback {
        private InfoIdListener() {
        }

        @Override
        public final void onInfoIdChanged(int infoId) {
            PlayerLog.log("TTPlayer", "Enter onInfoIdChanged: infoId=" + infoId);
            if (SubtitleController.this.audioInfoListener != null) {
                if (PlayerLog.enabled) {
                    PlayerLog.log("TTPlayer", "Enter onInfoIdChanged: infoId=" + infoId);
                }
                System.currentTimeMillis();
                List<DubbedItem> components = SubtitleController.this.engine.getComponents();
                if (!(components == null || components.isEmpty())) {
                    for (DubbedItem dubbedItem : components) {
                        // Matches dubbed items by info id and skips null items and items with no
                        // language id.
                        if (!(dubbedItem == null || dubbedItem.getLanguageId() == null || infoId != dubbedItem.getInfoId())) {
                            dubbedItem.getLanguageId().intValue();
                            dubbedItem.getLanguage();
                        }
                    }
                }
                PlayerEventMarker listener = SubtitleController.this.audioInfoListener;
                SubtitleController.this.engine.getVideoId();
                long switchTime = SubtitleController.this.audioSwitchTime;
            }
        }
    }
}
