/*
 * Scores the visual quality of one on-demand playback by weighting per-resolution quality values
 * by how long each viewport size was watched. setVodQualityInputs parses a JSON ladder once, using
 * the V2 parser when the string contains "v2.0" and otherwise the V1 parser when it contains
 * "v1.0", and moves the state from NONE to START only if parsing succeeds. start, stop, clear,
 * reset, recording and metrics do nothing while the state is NONE. Each viewport size change or
 * metrics request closes the timed segment, converts its size (scaled up when super-resolution is
 * on) to a ladder score and adds the segment's duration under that score. getVodQualityMetrics
 * turns these into a duration-weighted mean and blends it with the VQ score.
 */
package com.ss.ttvideoengine.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 点播体验分（Vod Quality Score）
 */
public class VodQualityHelper {
    private static final String TAG = "VodQualityHelper";

    /**
     * mState holds one of these two values. START means a ladder was parsed successfully, and it
     * is the only state in which timing, recording and metrics run.
     */
    private static final int NONE = 0;
    private static final int START = 1;

    private int mState;
    /**
     * Set to 2 or 1 together with the chosen algorithm and reported under key "v". It stays 0 if
     * no algorithm was ever chosen.
     */
    private int mVersion; // 算法版本

    /** 用于计算视频秒分的 vmaf 数据 */
    private String mVmaf;

    /**
     * Times the current segment. recordPlaybackQualityIfNeeded reads and then clears it, so each
     * reading covers only the time since the last record or clear.
     */
    private final PlayDuration mPlayDuration = new PlayDuration();

    /** 用于计算最终视频质量的记录，Key：质量值；Value：质量的持续时间 */
    private HashMap<Double, Long> mPlaybackQualityRecord = new HashMap<>();

    /**
     * Readable trace of each recorded segment, reported under "pr". Unlike the score map, clear()
     * keeps it; only reset() empties it.
     */
    private ArrayList<String> mPlayRecord = new ArrayList<>();

    /**
     * Last positive viewport size. 0 means no size has been seen since construction, clear or
     * reset, and recording is then a no-op.
     */
    private int mCurrentViewPortWidth;
    private int mCurrentViewPortHeight;

    /**
     * Chosen by setVodQualityInputs and non-null whenever mState is START.
     * recordPlaybackQualityIfNeeded relies on this when it calls the algorithm without a null
     * check.
     */
    private VodQualityAlgorithm mAlgorithm;

    /**
     * Together with mSRParam, decides the zoom factor and maximum size passed to the score lookup.
     * The V1 algorithm ignores both.
     */
    private boolean mSROpen;
    private SRParam mSRParam;

    /**
     * Defaults to 0 if never set, and is clamped to at least 0 when metrics are built.
     */
    private float mVQScore; // VQ 分数

    /**
     * Standard resolution rungs keyed by description. Closeness between sizes is judged by pixel
     * count (width times height), not by either dimension alone.
     */
    enum ViewSize {
        View360("v360", 640, 360),
        View480("v480", 800, 480),
        View540("v540", 960, 540),
        View720("v720", 1280, 720),
        View864("v864", 1536, 864),
        View960("v960", 1706, 960),
        View1080("v1080", 1920, 1080),
        View2k("v2k", 2560, 1440),
        View4k("v4k", 3840, 2160);

        private final String description;
        private final int standardWidth;
        private final int standardHeight;

        ViewSize(String description, int standardWidth, int standardHeight) {
            this.description = description;
            this.standardWidth = standardWidth;
            this.standardHeight = standardHeight;
        }

        /**
         * Pixel count used by every nearest-size comparison; View720 gives 1280 * 720 = 921600.
         * All nine totals differ, so two distinct rungs never share a total.
         */
        public final int totalSize() {
            return standardWidth * standardHeight;
        }

        public final String getDescription() {
            return description;
        }

        /**
         * Maps a ladder key from the JSON to a rung. Empty and unrecognised descriptions both fall
         * back to View540, so several unknown keys land on the same rung and each later put
         * overwrites the earlier score.
         */
        public static ViewSize viewSizeWithDes(String des) {
            if (TextUtils.isEmpty(des)) {
                return View540;
            }

            if ("v360".equals(des)) {
                return View360;
            } else if ("v480".equals(des)) {
                return View480;
            } else if ("v540".equals(des)) {
                return View540;
            } else if ("v720".equals(des)) {
                return View720;
            } else if ("v864".equals(des)) {
                return View864;
            } else if ("v960".equals(des)) {
                return View960;
            } else if ("v1080".equals(des)) {
                return View1080;
            } else if ("v2k".equals(des)) {
                return View2k;
            } else if ("v4k".equals(des)) {
                return View4k;
            }

            return View540;
        }
    }

    /**
     * Candidate rungs for the nearest-size search. View864 and View960 are not listed, so a
     * viewport is never matched to them even when the ladder holds scores for them. Because the
     * search uses a strict less-than, the earlier entry here wins a tie.
     */
    private static final ViewSize[] sViewSizes =
            new ViewSize[]{
                    ViewSize.View360, ViewSize.View480, ViewSize.View540, ViewSize.View720,
                    ViewSize.View1080, ViewSize.View2k, ViewSize.View4k
            };

    /**
     * Super-resolution settings, where -1 in any field means unset. getSRFactor returns 1.0 when
     * the algorithm or the scale type is -1.
     */
    public static class SRParam {
        private int mSRAlgorithm = -1;
        private int mSRScaleType = -1;
        private int mSRMaxWidth = -1;
        private int mSRMaxHeight = -1;

        @Override
        public String toString() {
            return "algo:" + mSRAlgorithm +
                    ",scaleType:" + mSRScaleType +
                    ",maxW:" + mSRMaxWidth +
                    ",maxH:" + mSRMaxHeight;
        }

        /**
         * Any field not set through the chained setters keeps -1 in the built SRParam.
         */
        public static class Builder {
            private int mSRAlgorithm = -1;
            private int mSRScaleType = -1;
            private int mSRMaxWidth = -1;
            private int mSRMaxHeight = -1;

            public Builder algorithm(int algorithm) {
                mSRAlgorithm = algorithm;
                return this;
            }

            public Builder scaleType(int scaleType) {
                mSRScaleType = scaleType;
                return this;
            }

            public Builder srMaxWidth(int maxWidth) {
                mSRMaxWidth = maxWidth;
                return this;
            }

            public Builder srMaxHeight(int maxHeight) {
                mSRMaxHeight = maxHeight;
                return this;
            }

            /**
             * Copies the builder's current values into a new SRParam, so later setter calls do not
             * change a param that was already built.
             */
            public SRParam build() {
                SRParam param = new SRParam();
                param.mSRAlgorithm = mSRAlgorithm;
                param.mSRScaleType = mSRScaleType;
                param.mSRMaxWidth = mSRMaxWidth;
                param.mSRMaxHeight = mSRMaxHeight;

                return param;
            }
        }
    }

    /**
     * setVmafInputs returns 0 on success and -1 on failure, and the helper moves to START only on
     * 0.
     */
    interface VodQualityAlgorithm {

        /** 设置点播质量评价算法输入 */
        int setVmafInputs(String vmaf);

        /**
         * 查找与当前分辨率最接近的播放质量分
         */
        double findNearestPlaybackScore(int width, int height, boolean srWorking, float srZoom,
                                        int srMaxWidth, int srMaxHeight);

        /**
         * 获取视频质量分数
         *
         * 设计：分数 * 持续时间
         */
        default double getVodQualityScore(HashMap<Double, Long> playbackQuality) {
            // Duration-weighted mean of the scores. With {80.0: 3000, 90.0: 1000}, the weighted
            // sum is 240000 + 90000 = 330000; divided by 4000 this gives 82.5.
            double vmafScore = 0.0;

            double totalQuality = 0.0;
            long totalTime = 0L;
            for (Map.Entry<Double, Long> entry : playbackQuality.entrySet()) {
                double quality = entry.getKey();
                long time = entry.getValue();
                totalQuality += quality * time;
                totalTime += time;
            }
            // An empty map or a zero total time leaves 0.0. getVodQualityMetrics treats that as no
            // score and returns null.
            if (totalTime > 0) {
                vmafScore = totalQuality / totalTime;
            }

            return vmafScore;
        }
    }

    /**
     * V2.0 版本算法
     *
     * 默认清晰度使用 ori 的秒分数据
     */
    class VodQualityAlgorithmV2 implements VodQualityAlgorithm {
        // ori
        private HashMap<ViewSize, Double> mLadder;
        // srv1
        private HashMap<ViewSize, Double> mSRLadder;

        /**
         * Created by the outer helper when the input string contains "v2.0". Parsing fills mLadder
         * from the "ori" object and mSRLadder from the "srv1" object, mapping each key to a rung
         * and each value to its score.
         */
        private VodQualityAlgorithmV2() {}

        @Override
        public int setVmafInputs(String vmaf) {
            if (TextUtils.isEmpty(vmaf)) return -1;

            try {
                JSONObject vmafObject = new JSONObject(vmaf);
                // optJSONObject yields null for a missing or non-object key, so an absent section
                // is skipped without throwing. Only the initial JSON parse can throw here, and
                // that is caught below.
                JSONObject v2Object = vmafObject.optJSONObject("v2.0");
                if (v2Object != null) {
                    JSONObject oriObject = v2Object.optJSONObject("ori");
                    if (oriObject != null) {
                        // 默认清晰度数据
                        mLadder = new HashMap<>();

                        Iterator<String> iterator = oriObject.keys();
                        while (iterator.hasNext()) {
                            String des = iterator.next();
                            // optDouble stores NaN for a value that is not a number, so such a
                            // rung is still added to the ladder.
                            double quality = oriObject.optDouble(des);
                            ViewSize size = ViewSize.viewSizeWithDes(des);
                            mLadder.put(size, quality);
                        }
                    }

                    JSONObject srObject = v2Object.optJSONObject("srv1");
                    if (srObject != null) {
                        // 超分清晰度数据
                        mSRLadder = new HashMap<>();

                        Iterator<String> iterator = srObject.keys();
                        while (iterator.hasNext()) {
                            String des = iterator.next();
                            double quality = srObject.optDouble(des);
                            ViewSize size = ViewSize.viewSizeWithDes(des);
                            mSRLadder.put(size, quality);
                        }
                    }
                }
            } catch (Exception e) {
                TTVideoEngineLog.e(TAG, e.toString());
                return -1;
            }

            // Parsing succeeds only when both ladders end up non-empty. A missing "v2.0" object, a
            // JSON error, or an empty "ori" or "srv1" section each give -1.
            if (mLadder == null || mLadder.isEmpty()) {
                // 原始清晰度阶梯无效
                return -1;
            }

            if (mSRLadder == null || mSRLadder.isEmpty()) {
                // 超分清晰度阶梯无效
                return -1;
            }

            return 0;
        }

        @Override
        public double findNearestPlaybackScore(int width, int height,
                                               boolean srWorking, float srZoom,
                                               int srMaxWidth, int srMaxHeight) {

            // 默认清晰度的秒分数据与超分后的秒分数据取自两份 vmaf 数据
            // 需要进入超分分支则使用 mSRLadder
            // 否则使用默认的 mLadder
            HashMap<ViewSize, Double> ladder = srWorking ? mSRLadder : mLadder;
            // With SR on, the srv1 ladder is chosen even when the scaling below does not apply.
            // For example, with no SRParam both maxima are -1, so the size is looked up unscaled
            // in the SR ladder.
            if (ladder == null || ladder.isEmpty()) {
                return 0.0;
            }

            // Scaling needs a zoom above 1 and up to 2, and maxima strictly larger than the
            // current size. For example, 960x540 with zoom 1.5 and maxima 1920x1080 becomes
            // 1440x810.
            if (srWorking
                    && srZoom > 1 && srZoom <= 2 // 根据缩放系数计算最终超分后清晰度，缩放不能超过 2.0f
                    && srMaxWidth > width && srMaxHeight > height // 超分上限需大于当前长宽
                    ) {
                // The min keeps the scaled size within the maxima, so with zoom 2.0 and a maximum
                // width of 1700, a width of 960 becomes 1700 rather than 1920.
                width = Math.min((int) (width * srZoom), srMaxWidth);
                height = Math.min((int) (height * srZoom), srMaxHeight);

                TTVideoEngineLog.d(TAG, "find playbackScore, srW:" + width + ", srH:" + height);
            }

            int targetViewSize = width * height;

            ViewSize closestViewSize = ViewSize.View540;
            int listSize = Integer.MAX_VALUE;
            // Linear search for the rung whose pixel count is closest to the target. 1440x810 =
            // 1166400 is 244800 away from View720 and 907200 away from View1080, so View720 is
            // chosen.
            for (ViewSize size : sViewSizes) {
                int v = targetViewSize - size.totalSize();
                if ((Math.abs(v)) < listSize) {
                    listSize = Math.abs(v);
                    closestViewSize = size;
                }
            }

            // The ladder score is used directly only when the target lies within 10% of the rung's
            // pixel count. For View720 that limit is 92160, so 1166400 falls through to
            // interpolation. A close rung that is missing from the ladder also falls through.
            if (Math.abs(closestViewSize.totalSize() - targetViewSize) <=
                    closestViewSize.totalSize() * 0.1) {
                for (ViewSize viewSize : ladder.keySet()) {
                    if (viewSize.getDescription().equals(closestViewSize.getDescription())) {
                        Double score = ladder.get(viewSize);
                        return score != null ? score : 0.0;
                    }
                }
            }

            // A single-entry ladder returns its only score, whatever the viewport size.
            if (ladder.size() == 1) {
                return (double) ladder.values().toArray()[0];
            }

            // Sorting by ordinal puts the rungs in ascending size, so the first and last entries
            // are the smallest and largest rungs present.
            List<Map.Entry<ViewSize, Double>> entries = new ArrayList<>(ladder.entrySet());
            Collections.sort(entries,
                    (o1, o2) -> o1.getKey().ordinal() - o2.getKey().ordinal());

            int leftV = entries.get(0).getKey().totalSize();
            double leftScore = entries.get(0).getValue();
            int rightV = entries.get(entries.size() - 1).getKey().totalSize();
            double rightScore = entries.get(entries.size() - 1).getValue();

            // Linear interpolation between the two end rungs, evaluated at the closest standard
            // rung's pixel count rather than the raw target. With v360 = 60, v1080 = 90 and
            // closest View720, (921600 - 230400) / 1843200 = 0.375, giving 71.25. Middle rungs are
            // ignored, and a closest rung outside the ends is extrapolated. The divisor is never
            // zero, because there are at least two distinct rungs.
            return leftScore + (rightScore * (closestViewSize.totalSize() - leftV) -
                    (closestViewSize.totalSize() - leftV) * leftScore) / (rightV - leftV);
        }
    }

    /** V1.0 版本算法 */
    class VodQualityAlgorithmV1 implements VodQualityAlgorithm {
        // ori
        private HashMap<ViewSize, Double> mLadder;

        /**
         * Parses the same way as the V2 "ori" branch, but under "v1.0" and with no
         * super-resolution ladder. Only a non-empty ladder counts as success.
         */
        private VodQualityAlgorithmV1() {}

        @Override
        public int setVmafInputs(String vmaf) {
            if (TextUtils.isEmpty(vmaf)) return -1;

            try {
                JSONObject ladderObject = new JSONObject(vmaf);
                JSONObject v1Object = ladderObject.optJSONObject("v1.0");
                if (v1Object != null) {
                    JSONObject oriObject = v1Object.optJSONObject("ori");
                    if (oriObject != null) {
                        mLadder = new HashMap<>();

                        Iterator<String> iterator = oriObject.keys();
                        while (iterator.hasNext()) {
                            String des = iterator.next();
                            double quality = oriObject.optDouble(des);
                            ViewSize size = ViewSize.viewSizeWithDes(des);
                            mLadder.put(size, quality);
                        }
                    }
                }
            } catch (Exception e) {
                TTVideoEngineLog.e(TAG, e.toString());
                return -1;
            }

            if (mLadder == null || mLadder.isEmpty()) {
                return -1;
            }

            return 0;
        }

        /** 查找与当前分辨率最接近的播放质量分 */
        @Override
        public double findNearestPlaybackScore(int width, int height,
                                               boolean srWorking, float srZoom,
                                               int srMaxWidth, int srMaxHeight) {
            // Performs the same nearest-rung lookup as V2 on the single ladder. The
            // super-resolution arguments are never read, so the viewport size is always used
            // unscaled.
            if (mLadder == null) {
                return 0.0;
            }

            int targetViewSize = width * height;

            ViewSize closestViewSize = ViewSize.View540;
            int listSize = Integer.MAX_VALUE;
            for (ViewSize size : sViewSizes) {
                int v = targetViewSize - size.totalSize();
                if ((Math.abs(v)) < listSize) {
                    listSize = Math.abs(v);
                    closestViewSize = size;
                }
            }

            if (Math.abs(closestViewSize.totalSize() - targetViewSize) <=
                    closestViewSize.totalSize() * 0.1) {
                for (ViewSize viewSize : mLadder.keySet()) {
                    if (viewSize.getDescription().equals(closestViewSize.getDescription())) {
                        Double score = mLadder.get(viewSize);
                        return score != null ? score : 0.0;
                    }
                }
            }

            if (mLadder.size() == 1) {
                return (double) mLadder.values().toArray()[0];
            }

            List<Map.Entry<ViewSize, Double>> entries = new ArrayList<>(mLadder.entrySet());
            Collections.sort(entries,
                    (o1, o2) -> o1.getKey().ordinal() - o2.getKey().ordinal());

            int leftV = entries.get(0).getKey().totalSize();
            double leftScore = entries.get(0).getValue();
            int rightV = entries.get(entries.size() - 1).getKey().totalSize();
            double rightScore = entries.get(entries.size() - 1).getValue();

            return leftScore + (rightScore * (closestViewSize.totalSize() - leftV) -
                    (closestViewSize.totalSize() - leftV) * leftScore) / (rightV - leftV);
        }
    }

    public VodQualityHelper() {
    }

    /**
     * 设置点播质量评价算法 Input
     *
     * @param vmafString 点播质量分数据
     */
    public void setVodQualityInputs(String vmafString) {
        // Once in START, later calls are ignored until reset() returns the state to NONE. The
        // version is chosen by substring match, with "v2.0" checked first.
        if (mState == START) {
            // 已设置过则忽略
            return;
        }

        if (TextUtils.isEmpty(vmafString)) {
            // 没有 vmaf 数据
            TTVideoEngineLog.d(TAG, "this:" + this + ",vmaf string is null");
            mState = NONE;
            return;
        }

        if (vmafString.contains("v2.0")) {
            mAlgorithm = new VodQualityAlgorithmV2();
            mVersion = 2;
        } else if (vmafString.contains("v1.0")) {
            mAlgorithm = new VodQualityAlgorithmV1();
            mVersion = 1;
        }

        if (mAlgorithm == null) {
            TTVideoEngineLog.d(TAG, "this:" + this + ", no match algorithm");
            mState = NONE;
            return;
        }

        // A parse failure leaves the state NONE, so a later call can try another string.
        int ret = mAlgorithm.setVmafInputs(vmafString);
        if (ret < 0) {
            mState = NONE;
            // 算法 Input 设置失败
            TTVideoEngineLog.d(TAG, "this:" + this + ",algorithm set failed");
            return;
        }

        // The raw string is kept only after success and is reported under "mvmaf".
        mState = START;
        mVmaf = vmafString;

        TTVideoEngineLog.d(TAG, "this:" + this + ",set vod quality inputs, vmaf = " + vmafString);
    }

    /** 设置 VQ 分数 */
    public void setVQScore(float vqScore) {
        // Not gated by state, so it can be set before the inputs arrive.
        TTVideoEngineLog.d(TAG, "this:" + this + ",set vqscore:" + vqScore);
        mVQScore = vqScore;
    }

    /** 设置超分参数 */
    public void setSRParam(SRParam param) {
        // A null param is ignored and the previous one stays in effect.
        if (param == null) return;

        TTVideoEngineLog.d(TAG, "this:" + this + ", sr param:" + param.toString());
        mSRParam = param;
    }

    /** 设置是否开启超分 */
    public void setSROpen(boolean open) {
        TTVideoEngineLog.d(TAG, "this:" + this + ", sr open:" + open);
        mSROpen = open;
    }

    /** 更新当前视图大小；大小变化时记录上一段的播放质量 */
    public void updateViewPortSize(int width, int height) {
        // Only a change of size triggers a record, and the recorded time is charged to the old
        // size. On the first positive size the old size is 0x0, so recording does nothing. Time
        // already on the timer stays there and is charged to the new size at the next change or
        // metrics call.
        TTVideoEngineLog.d(TAG, "this:" + this + ","
                + "ow=" + mCurrentViewPortWidth + ", oh=" + mCurrentViewPortHeight
                + ", nw=" + width + ", nh=" + height);

        // 非正值无意义
        if (width <= 0 || height <= 0) return;

        // The old size is captured before being overwritten, because the segment that just ended
        // belongs to it.
        int ow = mCurrentViewPortWidth;
        int oh = mCurrentViewPortHeight;
        mCurrentViewPortWidth = width;
        mCurrentViewPortHeight = height;

        if (ow != width || oh != height) {
            recordPlaybackQualityIfNeeded(ow, oh);
        }
    }

    /** 点播体验分上报指标 */
    public HashMap<String, Object> getVodQualityMetrics() {
        // Returns null until inputs are parsed. Recording the current size first clears the timer,
        // so the same play time is never counted twice by repeated calls.
        if (mState == NONE) {
            return null;
        }

        recordPlaybackQualityIfNeeded(mCurrentViewPortWidth, mCurrentViewPortHeight);

        double vmafScore = mAlgorithm != null ?
                mAlgorithm.getVodQualityScore(mPlaybackQualityRecord) : 0;
        // A weighted mean of exactly 0, including the case of no recorded segments, yields null
        // rather than a map.
        if (vmafScore == 0) {
            TTVideoEngineLog.d(TAG, "this:" + this + ", no vmafScore return zero");
            return null;
        }

        float vqsScore = Math.max(mVQScore, 0);

        float finalScore = calFinalScore(vqsScore, vmafScore);

        TTVideoEngineLog.d(TAG, "this:" + this + ", vqScore:" + vqsScore + ", vmafScore:" + vmafScore + ", final:" + finalScore);

        // "vqs" holds the clamped VQ score, "vms" the weighted ladder score and "vods" their
        // blend. "mvmaf" and "pr" are added only when non-empty.
        HashMap<String, Object> vqMetrics = new HashMap<>();
        vqMetrics.put("vqs", vqsScore);
        vqMetrics.put("vms", vmafScore);
        vqMetrics.put("vods", finalScore);
        if (!TextUtils.isEmpty(mVmaf)) {
            vqMetrics.put("mvmaf", mVmaf);
        }
        if (mPlayRecord != null && !mPlayRecord.isEmpty()) {
            vqMetrics.put("pr", mPlayRecord);
        }
        vqMetrics.put("v", mVersion);

        return vqMetrics;
    }

    /** 开始记录播放时间 */
    public void start() {
        // Before inputs are parsed, the timer is never started, so no time accrues.
        if (mState == NONE) return;

        TTVideoEngineLog.d(TAG, "this:" + this + ",start");

        mPlayDuration.start();
    }

    /** 停止记录播放时间 */
    public void stop() {
        if (mState == NONE) return;

        TTVideoEngineLog.d(TAG, "this:" + this + ",stop");

        mPlayDuration.stop();
    }

    /**
     * Ends the current scoring pass but keeps the parsed ladder, the START state and mPlayRecord,
     * so scoring can continue without new inputs.
     */
    public void clear() {
        if (mState == NONE) return;

        TTVideoEngineLog.d(TAG, "this:" + this + ",clear");

        mPlayDuration.clear();
        mPlaybackQualityRecord.clear();
        mCurrentViewPortWidth = 0;
        mCurrentViewPortHeight = 0;
    }

    /**
     * Clears everything tracked and returns the state to NONE, which also reopens
     * setVodQualityInputs. mAlgorithm, mVmaf, mVersion, the SR settings and the VQ score are left
     * as they are.
     */
    public void reset() {
        if (mState == NONE) return;

        TTVideoEngineLog.d(TAG, "this:" + this + ",reset");

        mPlayDuration.reset();
        mPlaybackQualityRecord.clear();
        mPlayRecord.clear();
        mCurrentViewPortWidth = 0;
        mCurrentViewPortHeight = 0;
        mState = NONE;
    }

    /**
     * The timer is read and cleared before the zero check, so a zero-length segment is dropped
     * without leaving time behind. A zero viewport size returns before the timer is touched.
     */
    private void recordPlaybackQualityIfNeeded(int viewPortWidth, int viewPortHeight) {
        if (mState == NONE || viewPortWidth == 0 || viewPortHeight == 0) return;

        long watchDuration = mPlayDuration.getPlayedDuration();
        mPlayDuration.clear();

        if (watchDuration == 0) {
            // 播放时间为 0，放弃这段数据
            return;
        }

        // With SR off, the factor stays 1.0 and the maxima stay -1, and the play record shows
        // srf:1.0.
        float srFactor = 1.0f;
        int srMaxWidth = -1;
        int srMaxHeight = -1;
        if (mSROpen) {
            srFactor = getSRFactor();
            srMaxWidth = mSRParam == null ? -1 : mSRParam.mSRMaxWidth;
            srMaxHeight = mSRParam == null ? -1 : mSRParam.mSRMaxHeight;
            TTVideoEngineLog.d(TAG, "this:" + this + ",record sr:" + mSROpen + ", factor" + srFactor + ", maxW:" + srMaxWidth + ", maxH:" + srMaxHeight);
        }

        double score = mAlgorithm.findNearestPlaybackScore(viewPortWidth, viewPortHeight,
                mSROpen, srFactor, srMaxWidth, srMaxHeight);

        // Scores are map keys, so a later segment with the same score adds its duration to the
        // earlier one. Each collection stops taking new entries once it holds 21 entries.
        Long recordedDuration = mPlaybackQualityRecord.get(score);
        if (recordedDuration != null) {
            mPlaybackQualityRecord.put(score, recordedDuration + watchDuration);
        } else if (mPlaybackQualityRecord.size() <= 20) {
            mPlaybackQualityRecord.put(score, watchDuration);
        }
        if (mPlayRecord.size() <= 20) {
            String playRecord = "w:" + viewPortWidth
                    + ",h:" + viewPortHeight
                    + ",srf:" + srFactor
                    + ",wt:" + watchDuration;
            mPlayRecord.add(playRecord);
        }

        TTVideoEngineLog.d(TAG, "this:" + this + ",record playback quality, score:" + score + ", watchT:" + watchDuration);
    }

    /**
     * The VQ score scales the gap below 100. With vmafScore 80: vqScore 100 gives exp(0) = 1 and a
     * final score of 80; vqScore 50 gives 100 - 20 * exp(-0.5) ≈ 87.87; vqScore 0 gives about
     * 92.64.
     */
    private float calFinalScore(float vqScore, double vmafScore) {
        return (float) (100 - ((100 - vmafScore) * Math.exp((vqScore / 100) - 1)));
    }

    /**
     * Scale type 0 with algorithm 0 to 11, or scale type 2 with algorithm 12 or above, gives 2.0;
     * otherwise the scale type alone picks the factor. So scale type 0 with algorithm 12, or 2
     * with algorithm 5, falls to the default 1.0, which V2 treats as no scaling.
     */
    private float getSRFactor() {
        if (mSRParam == null) return 1.0f;

        int srAlgorithm = mSRParam.mSRAlgorithm;
        int srScaleType = mSRParam.mSRScaleType;

        if (srAlgorithm == -1 || srScaleType == -1) return 1.0f;

        if (srScaleType == 0 && srAlgorithm >= 0 && srAlgorithm < 12) {
            return 2.0f;
        }

        if (srScaleType == 2 && srAlgorithm >= 12) {
            return 2.0f;
        }

        switch (srScaleType) {
            case 1:
                return 1.5f;
            case 4:
                return 1.1f;
            case 8:
                return 1.2f;
            case 16:
                return 1.3f;
            case 32:
                return 1.4f;
            default:
                return 1.0f;
        }
    }
}
