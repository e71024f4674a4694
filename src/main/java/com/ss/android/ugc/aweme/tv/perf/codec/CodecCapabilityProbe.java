/*
 * Determines whether the device has usable hardware AVC and HEVC video decoders, and whether AVC
 * decoding can handle 3840x2160. Each public check calls loadCodecConfig, which gets a JSON
 * summary from readCodecConfig. That summary comes from the key-value repo if one is stored;
 * otherwise it is probed through MediaCodecList, directly on a worker thread or through
 * BackgroundExecutor when called on the main thread. probeCodecConfig filters decoders by name
 * through isExcludedCodecName, records per-type counts, instance limits, maximum size and 4K frame
 * rate, and stores the JSON string so later calls skip probing. Until a summary has been parsed,
 * every check answers false.
 */
package com.ss.android.ugc.aweme.tv.perf.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Range;

import com.bytedance.apm.monitor.exception.report.ExceptionReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.BackgroundExecutor;
import com.bytedance.keva.Keva;
import com.ss.android.ugc.aweme.tv.settingconfigs.CodecSettings;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodecCapabilityProbe {
    /**
     * Null until a stored summary has been parsed and never reset afterwards; volatile so a value
     * set on one thread is seen by checks on another.
     */
    private static volatile JSONObject cachedCodecConfig;

    private static final String DEVICE_CODEC_CONFIG = "device_codec_config";

    /**
     * JSON keys for the AVC results; each value stays -1 when no accepted decoder or capability
     * supplied it.
     */
    private static final String AVC_COUNT = "avc_count";
    private static final String AVC_MAX_INSTANCE_COUNT = "avc_max_instance";
    private static final String AVC_DECODE_MAX_WIDTH = "avc_decode_max_width";
    private static final String AVC_DECODE_MAX_HEIGHT = "avc_decode_max_height";
    private static final String AVC_4K_MAX_FRAME_RATE = "avc_4k_max_frameRate";

    /**
     * JSON keys for the HEVC results, with the same -1 default as the AVC keys.
     */
    private static final String HEVC_COUNT = "hevc_count";
    private static final String HEVC_MAX_INSTANCE_COUNT = "hevc_max_instance";
    private static final String HEVC_DECODE_MAX_WIDTH = "hevc_decode_max_width";
    private static final String HEVC_DECODE_MAX_HEIGHT = "hevc_decode_max_height";
    private static final String HEVC_4K_MAX_FRAME_RATE = "hevc_4k_max_frameRate";

    /**
     * Holds the probe result string under DEVICE_CODEC_CONFIG; once it holds a non-empty string,
     * no further probing happens.
     */
    private static Keva perfRepo = Keva.getRepo("device_performance");

    /**
     * @return true means unsupported
     */
    public static boolean isAvcUnsupported() {
        // The stored summary is read and reparsed on every call.
        loadCodecConfig();
        if (cachedCodecConfig == null) {
            return false;
        }
        // AVC_COUNT stays -1 when the probe accepted no AVC decoder, and a missing key also reads
        // as -1, so either case means unsupported.
        return cachedCodecConfig.optInt(AVC_COUNT, -1) < 0;
    }

    public static boolean isHevcUnsupported() {
        loadCodecConfig();
        if (cachedCodecConfig == null) {
            return false;
        }
        // Same rule for HEVC: a count of -1 means no accepted decoder listed the HEVC type.
        return cachedCodecConfig.optInt(HEVC_COUNT, -1) < 0;
    }

    public static boolean isAvc4kUnsupported() {
        // Below Lollipop the probe cannot read video capabilities, so 4K is not ruled out.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        loadCodecConfig();
        if (cachedCodecConfig == null) {
            return false;
        }

        // -11 is the marker the probe writes when getSupportedFrameRatesFor(3840, 2160) threw,
        // meaning the decoder rejected that size.
        if (cachedCodecConfig.optInt(AVC_4K_MAX_FRAME_RATE, -1) == -11) {
            return true;
        } else if (cachedCodecConfig.optInt(AVC_DECODE_MAX_WIDTH, -1) == -1) {
            // not support get (max width, frame rate)
            return false;
        } else if (cachedCodecConfig.optInt(AVC_DECODE_MAX_WIDTH, -1) < 3840
                || cachedCodecConfig.optInt(AVC_DECODE_MAX_HEIGHT, -1) < 2160
                || cachedCodecConfig.optInt(AVC_4K_MAX_FRAME_RATE, -1) < 25) {
            // For example, a decoder reporting 1920x1088 fails the width test and lands here; one
            // reporting 4096x2304 with an upper rate of 30 passes all three tests and reaches
            // false.
            return true;
        }

        return false;
    }

    private static void loadCodecConfig() {
        // Null when the setting is off or the probe was handed to the background.
        String codecConfig = readCodecConfig();
        // The error marker is stored after a failed probe; returning early leaves
        // cachedCodecConfig as it was.
        if (TextUtils.isEmpty(codecConfig) || "{'codecResult':'error'}".equals(codecConfig)) {
            return;
        }
        try {
            // A parse failure is ignored and also leaves the previous value in place.
            cachedCodecConfig = new JSONObject(codecConfig);
        } catch (JSONException ignored) {
        }
    }

    private static String readCodecConfig() {
        // With the setting off, no probe runs and nothing is stored.
        if (!CodecSettings.INSTANCE.enable()) {
            return null;
        }

        String localData = perfRepo.getString(DEVICE_CODEC_CONFIG, "");
        if (!TextUtils.isEmpty(localData)) {
            return localData;
        }

        // Probing walks every codec and queries its capabilities, so main-thread callers get null
        // now and read the stored result on a later call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // probe off the main thread; the result is available on a later call
            BackgroundExecutor.submit(() -> probeCodecConfigInBackground());
            return null;
        } else {
            // Worker threads probe synchronously and use the fresh result right away.
            return probeCodecConfig();
        }
    }

    /**
     * Synchronized so concurrent callers, including several queued background tasks, probe only
     * once: the re-read of the store inside the lock hands the first caller's result to the rest.
     */
    private static synchronized String probeCodecConfig() {
        // return cache first.
        final String cachedStr = perfRepo.getString(DEVICE_CODEC_CONFIG, "");
        if (!TextUtils.isEmpty(cachedStr)) {
            return cachedStr;
        }

        try {
            JSONObject codecInfo = new JSONObject();
            // -1 marks not found for every field; a count switches to 0 on its first match before
            // incrementing, so one AVC decoder gives 1.
            int avcCount = -1;
            int maxInstanceAvcCount = -1;
            int avcDecodeMaxWidth = -1;
            int avcDecodeMaxHeight = -1;
            int avc4kMaxFrameRate = -1;

            int hevcCount = -1;
            int maxInstanceHevcCount = -1;
            int hevcDecodeMaxWidth = -1;
            int hevcDecodeMaxHeight = -1;
            int hevc4kMaxFrameRate = -1;

            int codecCount = MediaCodecList.getCodecCount();
            MediaCodecInfo codecInfoAt;
            for (int i = 0; i < codecCount; i++) {
                codecInfoAt = MediaCodecList.getCodecInfoAt(i);
                // Encoders and decoders rejected by name are skipped and not counted.
                if (codecInfoAt == null || codecInfoAt.isEncoder() || isIgnoredCodec(codecInfoAt)) {
                    continue;
                }

                String[] supportedTypes = codecInfoAt.getSupportedTypes();
                if (supportedTypes == null) {
                    continue;
                }

                for (String supportedType : supportedTypes) {
                    // This flag is true only for AVC entries and false for HEVC, and selects which
                    // set of fields the capability values below fill.
                    boolean isSupportMimeType = false;
                    if (TextUtils.isEmpty(supportedType)) {
                        continue;
                    }
                    if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(supportedType)) {
                        isSupportMimeType = true;
                        if (avcCount == -1) {
                            avcCount = 0;
                        }
                        avcCount++;
                    } else if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(supportedType)) {
                        if (hevcCount == -1) {
                            hevcCount = 0;
                        }
                        hevcCount++;
                    } else {
                        // Other MIME types skip the capability lookup entirely.
                        continue;
                    }

                    // The count was already raised, so a decoder whose capabilities cannot be read
                    // still counts as supporting the type.
                    MediaCodecInfo.CodecCapabilities capabilitiesForType = codecInfoAt.getCapabilitiesForType(supportedType);
                    if (capabilitiesForType == null) {
                        continue;
                    }

                    // getMaxSupportedInstances needs API 23.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (isSupportMimeType) {
                            maxInstanceAvcCount = capabilitiesForType.getMaxSupportedInstances();
                        } else {
                            maxInstanceHevcCount = capabilitiesForType.getMaxSupportedInstances();
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilitiesForType.getVideoCapabilities();
                        if (videoCapabilities == null) {
                            continue;
                        }
                        Range<Integer> supportedWidths = videoCapabilities.getSupportedWidths();
                        Range<Integer> supportedHeights = videoCapabilities.getSupportedHeights();

                        // The upper bounds of the supported ranges are taken as the maximum
                        // decodable size.
                        int maxWidth = supportedWidths.getUpper();
                        int maxHeight = supportedHeights.getUpper();

                        // Each later matching decoder overwrites these fields, so the stored
                        // values come from the last accepted decoder in list order, not the
                        // largest.
                        if (isSupportMimeType) {
                            avcDecodeMaxWidth = maxWidth;
                            avcDecodeMaxHeight = maxHeight;
                        } else {
                            hevcDecodeMaxWidth = maxWidth;
                            hevcDecodeMaxHeight = maxHeight;
                        }

                        try {
                            if (isSupportMimeType) {
                                // The upper bound of the achievable rate at 3840x2160 is truncated
                                // to int, so 30.0 gives 30.
                                avc4kMaxFrameRate = videoCapabilities.getSupportedFrameRatesFor(3840, 2160).getUpper().intValue();
                            } else {
                                hevc4kMaxFrameRate = videoCapabilities.getSupportedFrameRatesFor(3840, 2160).getUpper().intValue();
                            }
                        } catch (IllegalArgumentException ignored) {
                            // IllegalArgumentException signals an unsupported size; -11 records it
                            // so isAvc4kUnsupported can tell it apart from -1, which means never
                            // queried.
                            if (isSupportMimeType) {
                                avc4kMaxFrameRate = -11;
                            } else {
                                hevc4kMaxFrameRate = -11;
                            }
                        }
                    }
                }
            }

            codecInfo.put(AVC_COUNT, avcCount);
            codecInfo.put(AVC_MAX_INSTANCE_COUNT, maxInstanceAvcCount);
            codecInfo.put(AVC_DECODE_MAX_WIDTH, avcDecodeMaxWidth);
            codecInfo.put(AVC_DECODE_MAX_HEIGHT, avcDecodeMaxHeight);
            codecInfo.put(AVC_4K_MAX_FRAME_RATE, avc4kMaxFrameRate);

            codecInfo.put(HEVC_COUNT, hevcCount);
            codecInfo.put(HEVC_MAX_INSTANCE_COUNT, maxInstanceHevcCount);
            codecInfo.put(HEVC_DECODE_MAX_WIDTH, hevcDecodeMaxWidth);
            codecInfo.put(HEVC_DECODE_MAX_HEIGHT, hevcDecodeMaxHeight);
            codecInfo.put(HEVC_4K_MAX_FRAME_RATE, hevc4kMaxFrameRate);

            String result = codecInfo.toString();
            // Once stored, later reads return this string without probing.
            perfRepo.storeString(DEVICE_CODEC_CONFIG, result);
            return result;
        } catch (Throwable e) {
            // Any failure, including a JSON error, is reported and the error marker stored;
            // because the marker is non-empty, the probe is not retried and loadCodecConfig skips
            // it.
            ExceptionReporter.report(e, "ott codec config get error");
            perfRepo.storeString(DEVICE_CODEC_CONFIG, "{'codecResult':'error'}");
        }

        // Reached only after a failure.
        return null;
    }

    private static boolean isIgnoredCodec(MediaCodecInfo info) {
        return isExcludedCodecName(info.getName());
    }

    // true for software, secure-only, known-broken or non-OMX/C2 decoders
    private static boolean isExcludedCodecName(String codecName) {

        // A missing name is rejected.
        if (StringUtils.isEmpty(codecName)) {
            return true;
        }
        // Only names starting with OMX. or c2. pass, minus the listed software and secure
        // variants; any other name falls through to true at the end.
        if ((codecName.startsWith("OMX.") || codecName.startsWith("c2."))
                && !codecName.startsWith("OMX.pv")
                && !codecName.startsWith("OMX.ittiam")
                && !codecName.contains("ffmpeg")
                && !codecName.contains("avcodec")
                && !codecName.contains("secure")) {
            // MTK OMX decoders are rejected below API 18.
            if (codecName.startsWith("OMX.MTK.") && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return true;
            }

            // Below API 18 this rejects every name, so on those versions no decoder is accepted
            // and both counts stay -1.
            if (isLegacyAvcDecoder(codecName)) {
                return true;
            }

            // The remaining prefix tests ignore case.
            String lowerName = codecName.toLowerCase();
            if (lowerName.startsWith("arc.")) {
                return true;
            }

            // Platform software decoders (omx.google., c2.android., c2.google.), ffmpeg ones, .sw.
            // variants of omx.sec. and the named HEVC software decoder are rejected.
            if (lowerName.startsWith("omx.google.")
                    || lowerName.startsWith("omx.ffmpeg.")
                    || (lowerName.startsWith("omx.sec.") && lowerName.contains(".sw."))
                    || "omx.qcom.video.decoder.hevcswvdec".equals(lowerName)
                    || lowerName.startsWith("c2.android.")
                    || lowerName.startsWith("c2.google.")
                    || (!lowerName.startsWith("omx.") && !lowerName.startsWith("c2."))) {
                return true;
            }

            return false;
        }

        return true;
    }

    /**
     * At API 18 the two OMX.SEC.avc.dec names, and at API 19 on models whose name starts with
     * SM-G800 the two OMX.Exynos.avc.dec names, also count as legacy.
     */
    private static boolean isLegacyAvcDecoder(String codecName) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2
                && ("OMX.SEC.avc.dec".equals(codecName) || "OMX.SEC.avc.dec.secure".equals(codecName)))
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
                && Build.MODEL.startsWith("SM-G800")
                && ("OMX.Exynos.avc.dec".equals(codecName) || "OMX.Exynos.avc.dec.secure".equals(codecName)));
    }

    /**
     * Task body for BackgroundExecutor; its return value is dropped, and the result reaches
     * callers only through the store.
     */
    private static String probeCodecConfigInBackground() {
        return probeCodecConfig();
    }

}
