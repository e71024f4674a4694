/*
 * Pushes volume-balance and loudness-normalization settings into the engine, taken from the host's
 * option arrays, the per-item play-params map and experiment values. onPrepare writes the base
 * volume options unless CbofScheduler.canRunBmInit() asks to skip. onPlayParams first refreshes
 * option 329 and resets loudnessMap, then gathers inputs and builds an EQ JSON string. It then
 * picks one option set: music-only normalization, or one of the branches for all-modes 0 to 3
 * followed by a common tail. loudnessMap records the source and target loudness chosen for
 * non-main-dash streams and is handed out as one shared instance by three MapProvider getters.
 */
package com.ss.android.ugc.aweme.player.sdk.component;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ss.android.ugc.aweme.player.sdk.bridge.LoudnessHelper;
import com.ss.android.ugc.aweme.player.sdk.bridge.PlayerEngine;
import com.ss.android.ugc.aweme.player.sdk.volume.VolumeBalanceRegistry;
import com.ss.android.ugc.aweme.player.sdk.volume.VolumeBalanceStrategy;
import com.ss.android.ugc.playerkit.startup.CbofScheduler;
import com.ss.android.ugc.playerkit.exp.PlayerExperiments;
import com.ss.android.ugc.playerkit.model.DashInfo;
import com.ss.android.ugc.playerkit.model.MetaInfo;
import com.ss.android.ugc.playerkit.model.audio.PlaybackBiasInfo;
import com.ss.android.ugc.playerkit.model.audio.VolumeInfo;
import com.ss.android.ugc.playerkit.radar.SimRadar;
import com.ss.android.ugc.playerkit.simapicommon.model.LoudnessNormInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volume balancing strategy applier for the Player SDK.
 *
 * <p>This class calculates and applies volume balance parameters to the
 * underlying video engine based on signals including:
 * <ul>
 *   <li>Volume information from the meta info</li>
 *   <li>Loudness normalization information</li>
 *   <li>Music volume information</li>
 *   <li>Experiment configurations</li>
 * </ul>
 *
 * <p>The applied options depend on the loudness normalization mode (0 to 3)
 * taken from the experiment configuration.
 */
public final class VolumeBalanceListener extends BaseEngineListener implements EngineHost.PlayerListener {


    /**
     * getLoudnessMap, getTargetLoudnessMap and getDebugMap all return this same instance.
     * onPlayParams clears and refills it on each call, so it holds only the latest item's values,
     * and callers keeping the reference see later changes.
     */
    private final Map<String, String> loudnessMap;

    /**
     * Constructs a VolumeBalanceListener with the given engine host.
     *
     * @param engine The host that provides access to the underlying video engine
     *               for volume balance configuration.
     */
    public VolumeBalanceListener(EngineHost engine) {
        super(engine);

        // Created once and never reassigned, so references returned by the getters stay valid
        // across items.
        this.loudnessMap = new HashMap<>();
    }

    @Override
    public final void onPrepare() {
        // The host may not have an engine yet; in that case nothing is applied.
        PlayerEngine engine = this.engine.getEngine();

        if (engine == null) {
            return;
        }

        // When the scheduler allows its init, this prepare writes no volume options and only logs
        // a radar key-scan entry.
        if (CbofScheduler.canRunBmInit()) {
            SimRadar.keyScan("CBOF","[VolumeBalance] EngineVolumeBalanceHelper onAfterEnsurePlayer skip");
            return;
        }

        applyVolumeOptions(engine);
    }

    /**
     * Applies volume-related playback options to the video engine.
     *
     * <p>The volume option is always set; the four float gain and adjustment
     * values are only applied when the volume option is 1.
     *
     * @param engine The underlying video engine to configure
     */
    private void applyVolumeOptions(PlayerEngine engine) {
        SparseIntArray intArray = this.engine.getIntOptions();

        // SparseIntArray.get returns 0 for a missing key. An unset option 28 therefore writes 0 to
        // engine option 329 and leaves the four float gains below unapplied.
        int volumeOption = intArray.get(28);
        engine.setIntOption(329, volumeOption);

        SparseArray<Float> floatArray = this.engine.getFloatOptions();

        // Missing float keys default to 0.0f. All four are read even when volumeOption is not 1
        // and they go unused.
        final float inputGain = floatArray.get(29, 0.0f);
        final float outputGain = floatArray.get(30, 0.0f);
        final float leftRefAdjustment = floatArray.get(31, 0.0f);
        final float rightRefAdjustment = floatArray.get(32, 0.0f);

        if (volumeOption == 1) {
            engine.setFloatOption(325, inputGain);
            engine.setFloatOption(326, outputGain);
            engine.setFloatOption(327, leftRefAdjustment);
            engine.setFloatOption(328, rightRefAdjustment);
        }
    }

    @Override
    public final void onPlayParams(Map<String, Object> map) {
        PlayerEngine engine = this.engine.getEngine();

        if (engine == null) {
            return;
        }

        // Uses the same mapping as applyVolumeOptions. It runs before the skip check below, so
        // option 329 is refreshed for every item that has an engine, even when the loudness work
        // is skipped.
        engine.setIntOption(329,
                this.engine.getIntOptions().get(28));

        DashInfo dashInfo =  map.get("header_dashinfo") instanceof DashInfo ? (DashInfo) map.get("header_dashinfo") : null;
        boolean isMainDash = LoudnessHelper.isMainDash(dashInfo);

        // Reset to "-1" placeholders before any early return, so a skipped item or an item with no
        // loudness applied never leaves the previous item's values in the map.
        this.loudnessMap.clear();
        this.loudnessMap.put("loudness", "-1");
        this.loudnessMap.put("target_loudness", "-1");

        if (CbofScheduler.canRunBmInit()) {
            SimRadar.keyScan("CBOF","[VolumeBalance] EngineVolumeBalanceHelper onPrepareBeforePlay skip");
            return;
        }

        // Optional entries are taken only when their type matches; otherwise the default stays. A
        // 0.0F target means mode 0 applies nothing, a -1 tier makes parseLoudnessTarget return 0,
        // and a -1 SAMI flag is kept out of the JSON.
        float loudnessTarget = 0.0F;

        if (map.get("volume_loud_target") != null && map.get("volume_loud_target") instanceof Float) {
            loudnessTarget = (float) map.get("volume_loud_target");
        }

        int deviceTier = -1;

        if (map.get("playback_ability") != null && map.get("playback_ability") instanceof Integer) {
            deviceTier = (int) map.get("playback_ability");
        }

        String graphJsonString = "";

        if (map.get("graph_json") != null && map.get("graph_json") instanceof String) {
            graphJsonString = (String) map.get("graph_json");
        }

        String numerVal = "";

        if (map.get("audio_route") != null && map.get("audio_route") instanceof String) {
            numerVal = (String) map.get("audio_route");
        }

        int enableSamiAB = -1;

        if (map.get("enable_sami_sdk_ab") != null && map.get("enable_sami_sdk_ab") instanceof Integer) {
            enableSamiAB = (int) map.get("enable_sami_sdk_ab");
        }

        // Float.MIN_VALUE marks a music value (and later the source loudness or platform LU) as
        // absent. The checks use !=, so any supplied value, including 0, counts as present.
        float musicLoudnessTarget = Float.MIN_VALUE;

        if (map.get("music_volume_target_loudness") != null && map.get("music_volume_target_loudness") instanceof Float) {
            musicLoudnessTarget = (float) map.get("music_volume_target_loudness");
        }

        float musicLoudness = Float.MIN_VALUE;
        float musicLoudnessPeak = Float.MIN_VALUE;

        // The entry is converted with toString and parsed as JSON. A missing Loudness or Peak key
        // keeps the sentinel; malformed JSON prints a trace and leaves both at the sentinel.
        if (map.get("music_volume_info") != null) {
            String musicVolumeInfo = map.get("music_volume_info").toString();

            try {
                JSONObject object = new JSONObject(musicVolumeInfo);
                musicLoudness = (float) object.optDouble("Loudness", Float.MIN_VALUE);
                musicLoudnessPeak = (float) object.optDouble("Peak", Float.MIN_VALUE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // True only when all three music values were supplied. For example, Loudness -14, Peak 0.9
        // and target -16 gives true, while a JSON without Peak gives false and falls through to
        // the all-mode branches.
        final boolean musicNormalizationOnlyUsed = musicLoudnessPeak != Float.MIN_VALUE
                && musicLoudness != Float.MIN_VALUE
                && musicLoudnessTarget != Float.MIN_VALUE;

        // Both entries must be present as Float: the casts unbox without a null check, so a
        // missing key throws NullPointerException out of onPlayParams.
        float loudnessValue = ((Float) map.get("volume_loud_src")).floatValue();
        float loudnessPeak = ((Float) map.get("volume_loud_peak")).floatValue();
        int loudnessNormMode = PlayerExperiments.getLoudnessNormMode();
        // The platform LU, used only by mode 3, where it is compared with the tier target parsed
        // from the EQ JSON; it stays at the sentinel when the header info is absent.
        LoudnessNormInfo loudnessNormInfo = (LoudnessNormInfo) map.get("header_loud_norm_info");
        float multiGraphPLU = Float.MIN_VALUE;

        if (loudnessNormInfo != null) {
            multiGraphPLU = (float) loudnessNormInfo.getPlatformLu();
        }

        float targetMomentaryLoudness = PlayerExperiments.getTargetMomentaryLoudness();
        float targetShortTermLoudness = PlayerExperiments.getTargetShortTermLoudness();
        String eqInfoJson = PlayerExperiments.getEqInfoJson();

        MetaInfo metaInfo = null;

        if (map.get("meta_info") != null) {
            metaInfo = (MetaInfo) map.get("meta_info");
        }

        VolumeInfo volumeInfo = null;
        if (metaInfo != null) {
            volumeInfo = metaInfo.getVolumeInfo();
        }

        String bitrateVolume = null;
        if (map.get("header_bitrate_volume_info") != null) {
            bitrateVolume = (String) map.get("header_bitrate_volume_info");
        }
        // Edits the experiment's EQ JSON, or an empty object, before it is sent as string option
        // 355. Because eqInfoJson is reassigned only as the last step, any exception leaves it
        // holding the experiment's original string.
        try {
            JSONObject object;
            if (TextUtils.isEmpty(eqInfoJson)) {
                object = new JSONObject();
            } else {
                object = new JSONObject(eqInfoJson);
            }

            object.put("perf_opt_level", PlayerExperiments.getPerfOptLevel());
            if (enableSamiAB != -1) {
                object.put("enable_sami_sdk_ab", enableSamiAB);
            }

            if (musicNormalizationOnlyUsed) {
                object.put("max_peak", 100.0);
            }

            // Case is ignored. An absent audio_route leaves numerVal empty, which is not
            // "speaker", so use_eq 1 is rewritten to 0.
            if (object.optInt("use_eq", -1) == 1) {
                if (!numerVal.equalsIgnoreCase("speaker")) {
                    object.put("use_eq", 0);
                }
            }

            putAudioTransparent(metaInfo != null ? metaInfo.getAudioTransparentData() : null, object);
            eqInfoJson = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Caps the source loudness at the experiment maximum while leaving the sentinel untouched.
        // For example, a maximum of -5 and a source of -3 gives -5.
        if (loudnessValue != Float.MIN_VALUE && loudnessValue > PlayerExperiments.getMaxSourceLoudness()) {
            loudnessValue = PlayerExperiments.getMaxSourceLoudness();
        }

        // A registered strategy plus a group_id replaces the target read from volume_loud_target
        // with strategy.getTargetLoudness(groupId, ""). Without a group_id, the map's target
        // stays.
        if (VolumeBalanceRegistry.getInstance() != null && VolumeBalanceRegistry.getInstance().getStrategy() != null) {
            VolumeBalanceStrategy strategy = VolumeBalanceRegistry.getInstance().getStrategy();
            if (map.get("group_id") != null) {
                loudnessTarget = strategy.getTargetLoudness(map.get("group_id").toString(), "");
            }
        }

        // The music-only path writes mode 1 rather than the experiment's norm mode and puts the
        // music values into slots 344 to 346. It then returns, so the all-mode branches and the
        // common tail (356, 357, 360) are skipped.
        if (musicNormalizationOnlyUsed) {
            engine.setIntOption(343, 1);
            engine.setStringOption(355, eqInfoJson);
            engine.setFloatOption(344, musicLoudnessTarget);
            engine.setFloatOption(345, musicLoudness);
            engine.setFloatOption(346, musicLoudnessPeak);
            return;
        }

        int loudnessNormaAllMode = PlayerExperiments.getLoudnessNormAllMode();

        // Mode 0 needs a nonzero target. A main dash gets the target and the momentary and
        // short-term targets without a source loudness. Any other stream needs a present source
        // loudness, which is also recorded in loudnessMap.
        if (loudnessNormaAllMode == 0) {
            if (loudnessTarget != 0.0F) {
                if (isMainDash) {
                    engine.setIntOption(343, loudnessNormMode);
                    engine.setFloatOption(344, loudnessTarget);
                    engine.setFloatOption(348, targetMomentaryLoudness);
                    engine.setFloatOption(349, targetShortTermLoudness);
                    if (!TextUtils.isEmpty(eqInfoJson)) {
                        engine.setStringOption(355, eqInfoJson);
                    }
                } else if (loudnessValue != Float.MIN_VALUE) {
                    this.loudnessMap.put("loudness", "" + loudnessValue);
                    this.loudnessMap.put("target_loudness", "" + loudnessTarget);
                    engine.setIntOption(343, loudnessNormMode);
                    engine.setFloatOption(345, loudnessValue);
                    engine.setFloatOption(346, loudnessPeak);
                    engine.setFloatOption(344, loudnessTarget);
                    engine.setFloatOption(348, targetMomentaryLoudness);
                    engine.setFloatOption(349, targetShortTermLoudness);
                    if (!TextUtils.isEmpty(eqInfoJson)) {
                        engine.setStringOption(355, eqInfoJson);
                    }
                }
            }
        } else if (loudnessNormaAllMode == 1) {
            // Mode 1 writes option 344 from the EQ JSON entry for the device tier instead of
            // loudnessTarget. For example, tier 2 reads medium_spl_target_LU; this happens only
            // when there is a main dash or a present source loudness, and the EQ JSON is
            // non-empty.
            if (isMainDash) {
                engine.setIntOption(343, loudnessNormMode);
            } else if (loudnessValue != Float.MIN_VALUE) {
                this.loudnessMap.put("loudness", "" + loudnessValue);
                this.loudnessMap.put("target_loudness", "" + loudnessTarget);
                engine.setIntOption(343, loudnessNormMode);
                engine.setFloatOption(345, loudnessValue);
                engine.setFloatOption(346, loudnessPeak);
            }

            if ((isMainDash || loudnessValue != Float.MIN_VALUE) && !TextUtils.isEmpty(eqInfoJson)) {
                float loudnessTargetFromEqInfo =  parseLoudnessTarget(eqInfoJson, deviceTier);
                engine.setFloatOption(344, loudnessTargetFromEqInfo);
                engine.setStringOption(355, eqInfoJson);
            }
        } else if (loudnessNormaAllMode == 2) {
            // Mode 2 sets the norm mode like mode 1 but writes no 344. It adds the five
            // loudness-range values when the meta volume info has a version above 0.
            if (isMainDash) {
                engine.setIntOption(343, loudnessNormMode);
            } else if (loudnessValue != Float.MIN_VALUE) {
                this.loudnessMap.put("loudness", "" + loudnessValue);
                this.loudnessMap.put("target_loudness", "" + loudnessTarget);
                engine.setIntOption(343, loudnessNormMode);
                engine.setFloatOption(345, loudnessValue);
                engine.setFloatOption(346, loudnessPeak);
            }

            if (isMainDash || loudnessValue != Float.MIN_VALUE) {
                if (!TextUtils.isEmpty(eqInfoJson)) {
                    engine.setStringOption(355, eqInfoJson);
                }
                if (volumeInfo != null && volumeInfo.getVersion() > 0) {
                    engine.setFloatOption(350, volumeInfo.getLoudnessRange());
                    engine.setFloatOption(351, volumeInfo.getLoudnessRangeStart());
                    engine.setFloatOption(352, volumeInfo.getLoudnessRangeEnd());
                    engine.setFloatOption(353, volumeInfo.getMaximumMomentaryLoudness());
                    engine.setFloatOption(354, volumeInfo.getMaximumShortTermLoudness());
                }
            }
        } else if (loudnessNormaAllMode == 3) {
            // With the flag on, a platform LU equal to the tier target writes 0 to option 329 and
            // returns before the common tail. An empty EQ JSON or a tier outside 1 to 3 makes the
            // parse return 0, so a platform LU of exactly 0 matches, while the absent sentinel
            // never does.
            if (PlayerExperiments.isSkipMatchingPlatformLuEnabled() && multiGraphPLU == parseLoudnessTarget(eqInfoJson, deviceTier)) {
                engine.setIntOption(329, 0);
                return;
            }

            // Mode 3 sets the norm mode and graph JSON for every stream, sending an empty graph
            // string when graph_json was absent.
            engine.setIntOption(343, loudnessNormMode);
            if (!TextUtils.isEmpty(eqInfoJson)) {
                engine.setStringOption(355, eqInfoJson);
            }

            engine.setStringOption(361, graphJsonString);
            if (!isMainDash && loudnessValue != Float.MIN_VALUE) {
                this.loudnessMap.put("loudness", "" + loudnessValue);
                this.loudnessMap.put("target_loudness", "" + loudnessTarget);
                engine.setFloatOption(345, loudnessValue);
                engine.setFloatOption(346, loudnessPeak);
            }

            if (isMainDash || loudnessValue != Float.MIN_VALUE) {
                TextUtils.isEmpty(eqInfoJson);
                if (volumeInfo != null && volumeInfo.getVersion() > 0) {
                    engine.setFloatOption(350, volumeInfo.getLoudnessRange());
                    engine.setFloatOption(351, volumeInfo.getLoudnessRangeStart());
                    engine.setFloatOption(352, volumeInfo.getLoudnessRangeEnd());
                    engine.setFloatOption(353, volumeInfo.getMaximumMomentaryLoudness());
                    engine.setFloatOption(354, volumeInfo.getMaximumShortTermLoudness());
                }
            }
        }

        // Runs for any all-mode value other than -1, including values outside 0 to 3. Volume-info
        // JSON is used only when no header bitrate string is given. The photo-mode flag writes 0
        // to option 343 last, overriding any mode set above.
        if (loudnessNormaAllMode != -1) {
            engine.setIntOption(356, volumeInfo != null ? volumeInfo.getVersion() : 0);
            engine.setIntOption(357, deviceTier);
            if (!TextUtils.isEmpty(bitrateVolume)) {
                engine.setStringOption(360, bitrateVolume);
            } else if (volumeInfo != null && !TextUtils.isEmpty(volumeInfo.getVolumeInfoJson())) {
                engine.setStringOption(360, volumeInfo.getVolumeInfoJson());
            }

            if (volumeInfo != null && volumeInfo.isDisableInPhotoMode()) {
                engine.setIntOption(343, 0);
            }
        }
    }

    /**
     * Parses the loudness target value from a JSON config string based on
     * the playback ability tier.
     *
     * <ul>
     *   <li>small_spl_target_LU: playback_ability = 1</li>
     *   <li>medium_spl_target_LU: playback_ability = 2</li>
     *   <li>large_spl_target_LU: playback_ability = 3</li>
     * </ul>
     *
     * @param graphJsonString The JSON string containing loudness targets
     * @param deviceTier The playback ability tier (1-3)
     * @return The loudness target, or 0.0f if parsing fails or the tier is not 1-3
     */
    private static float parseLoudnessTarget(String graphJsonString,
                                               int deviceTier) {
        // Both callers pass eqInfoJson here. For example, {"small_spl_target_LU": -12} with tier 1
        // returns -12.0f, and with tier 3 returns 0 through the optDouble default. Malformed JSON
        // also yields 0.
        if (TextUtils.isEmpty(graphJsonString)) {
            return 0.0f;
        }
        try {
            JSONObject jsonObject = new JSONObject(graphJsonString);
            switch (deviceTier) {
                case 1:
                    return (float) jsonObject.optDouble("small_spl_target_LU", 0.0);

                case 2:
                    return (float) jsonObject.optDouble("medium_spl_target_LU", 0.0);

                case 3:
                    return (float) jsonObject.optDouble("large_spl_target_LU", 0.0);

                default:
                    return 0.0f;
            }
        } catch (JSONException ignored) {
        }
        return 0.0f;
    }

    /**
     * Writes the playback bias into the given JSON object as "smart_lu_offset".
     *
     * <p>The value is the har lie bias, plus the age loudness bias unless the
     * latter is -404.
     *
     * @param biasInfo The playback bias info containing adjustment values.
     *                  Can be null, in which case nothing is written.
     * @param object The JSON object to modify.
     * @throws RuntimeException if writing to the JSON object fails.
     */
    private static void putAudioTransparent(PlaybackBiasInfo biasInfo, JSONObject object) {

        if (biasInfo == null) {
            return;
        }

        // For example, a har lie bias of 1.5 and an age bias of -2 gives -0.5. An age bias of
        // exactly -404 is not added, which leaves 1.5.
        float biasValue = biasInfo.getHarLieBias();

        if (biasInfo.getAgeLoudnessBias() != -404.0f) {
            biasValue = biasValue + biasInfo.getAgeLoudnessBias();
        }

        try {
            // Inside onPlayParams this RuntimeException is caught by the surrounding catch of
            // Exception, so eqInfoJson keeps its value from before the edit.
            object.put("smart_lu_offset", biasValue);
        } catch (JSONException jsonexception) {
            throw new RuntimeException(jsonexception);
        }
    }

    /**
     * All three getters return the same map, so "loudness" and "target_loudness" are found under
     * the same keys whichever getter a caller uses.
     */
    @Override
    public final Map<String, String> getLoudnessMap() {
        return loudnessMap;
    }
    @Override
    public final Map<String, String> getTargetLoudnessMap() {
        return loudnessMap;
    }
    @Override
    public final Map<String, String> getDebugMap() {
        return loudnessMap;
    }
}
