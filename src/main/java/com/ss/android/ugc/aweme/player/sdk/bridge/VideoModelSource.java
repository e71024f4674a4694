/*
 * Adapts an engine VideoModel to the player's VideoSource interface by turning its stream entries
 * into resolution and bitrate pairs, looking up streams by bitrate, and resolving duration, id and
 * best resolution. The constructor registers every stream hash of the model with StreamRegistry.
 * The list getters then re-read the same VideoRef on each call, and PlayerExperiments flags choose
 * the filtering, sorting and merge behavior. updateModel later swaps the held model for one
 * rebuilt from a PlayRequest, so every getter follows the latest successful update.
 */
package com.ss.android.ugc.aweme.player.sdk.bridge;

import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution;
import com.ss.android.ugc.aweme.player.sdk.api.VideoSource;
import com.ss.android.ugc.playerkit.cache.StreamRegistry;
import com.ss.android.ugc.playerkit.cache.StreamType;
import com.ss.android.ugc.playerkit.exp.PlayerExperiments;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest;
import com.ss.android.ugc.playerkit.simapicommon.model.SimAudioBitrate;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModelConverter;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class VideoModelSource implements VideoSource {
	/**
	 * May be null; then each getter except findBestResolution returns an empty or default value.
	 * It is replaced only by a successful updateModel or updateModelFromMap.
	 */
	private VideoModel videoModel;

	public VideoModelSource(VideoModel videoModel) {
		this.videoModel = videoModel;
		if (videoModel != null) {
			VideoRef videoRef = videoModel.getVideoRef();
			// Registration needs a non-empty video id, so a model without one is held but nothing
			// is registered.
			if (videoRef != null && !TextUtils.isEmpty(videoRef.mVideoId)) {
				List<VideoInfo> videoInfoList = videoRef.getVideoInfoList();
				if (videoInfoList != null && videoInfoList.size() > 0) {
					//遍历所有视频分辨率
					for (VideoInfo videoInfo : videoInfoList) {
						//注册视频流hash
						StreamRegistry.register(videoInfo.mFileHash, videoRef.mVideoId, videoInfo.mBitrate,
								videoInfo.mSize, new StreamType.LocalStreamType(videoInfo.getResolution().toString(VideoRef.TYPE_VIDEO)));
					}
				}
				//获取音频列表
				List<VideoInfo> audioBitrateInfoList = videoRef.getValueList(234);
				if (audioBitrateInfoList != null && audioBitrateInfoList.size() > 0) {
					//遍历音频信息
					for (VideoInfo audioInfo : audioBitrateInfoList) {
						// Entries from the list fetched with key 234 are registered like the video
						// ones, but tagged with RemoteStreamType and the audio type string,
						// whereas the video entries above use LocalStreamType.
						StreamRegistry.register(audioInfo.mFileHash, videoRef.mVideoId, audioInfo.mBitrate,
								audioInfo.mSize, new StreamType.RemoteStreamType(audioInfo.getResolution().toString(VideoRef.TYPE_AUDIO)));
					}
				}
			}
		}
	}

	@Override
	public List<Pair<PlayerResolution, Integer>> getResolutionBitrates() {
		// With the merge experiment on, the merged pairs are returned directly: they always keep
		// only video entries, add the audio bitrate, and stay in list order without the sort
		// below.
		if (PlayerExperiments.isAudioBitrateMergeEnabled()) {
			return getVideoResolutionPairs();
		}

		List<Pair<PlayerResolution, Integer>> pairs = new ArrayList<>();

		if (videoModel != null) {
			VideoRef videoRef = videoModel.getVideoRef();
			if (videoRef != null) {
				List<VideoInfo> videoInfoList = videoRef.getVideoInfoList();
				if (videoInfoList != null && videoInfoList.size() > 0) {
					for (VideoInfo videoinfo : videoInfoList) {
						// When the video-only experiment is off, every entry is kept, including
						// entries of non-video media types.
						if (videoinfo.getMediatype() == VideoRef.TYPE_VIDEO || !PlayerExperiments.isVideoOnlyBitrateEnabled()) {
							// The key-3 value is taken as the bitrate here and in the other
							// methods of this class.
							int bitRate = videoinfo.getValueInt(3);
							pairs.add( new Pair<>(  ResolutionMapper.toPlayerResolution(videoinfo.getResolution()),bitRate));
						}
					}
				}
			}
		}

		if (PlayerExperiments.isBitrateSortEnabled()) {
			Collections.sort(pairs, (o1, o2) -> compareByBitrate(o1, o2));
		}
		return pairs;
	}

	private static int compareByBitrate(Pair<PlayerResolution, Integer> left , Pair<PlayerResolution, Integer> right) {
		// Sorts in descending bitrate order. Comparing left 800 with right 1200 gives 1200 - 800 =
		// 400, which is positive, so 1200 sorts first.
		return right.second - left.second;
	}

	private List<Pair<PlayerResolution, Integer>> getVideoResolutionPairs() {
		List<Pair<PlayerResolution, Integer>> pairs = new ArrayList<>();

		// The field is read once into a local, so every step below sees the same model even if
		// updateModel swaps the field meanwhile.
		VideoModel videoModel = this.videoModel;
		VideoRef videoRef = videoModel == null ? null : videoModel.getVideoRef();
		if (videoRef == null) {
			return pairs;
		}

		List<VideoInfo> videoInfoList = videoRef.getVideoInfoList();
		List<VideoInfo> audioInfoList = videoRef.getValueList(234);

		if (videoInfoList != null && !videoInfoList.isEmpty()) {
			//取第一个音频
			VideoInfo audioInfo = null;
			// Only the first audio entry is used, and it raises every video bitrate by its key-3
			// value. With no audio entries, the video bitrates stay unchanged.
			if (audioInfoList != null && !audioInfoList.isEmpty()) {
				audioInfo = audioInfoList.get(0);
			}

			for (VideoInfo videoInfo : videoInfoList) {
				if (videoInfo != null && videoInfo.getMediatype() == VideoRef.TYPE_VIDEO) {
					//获取视频码率
					int bitRate = videoInfo.getValueInt(3);
					//补充音频码率
					if (audioInfo != null) {
						// For example, a video entry of 1000 with a first audio entry of 128 gives
						// 1128 for that resolution.
						bitRate += audioInfo.getValueInt(3);
					}

					//添加码率到分辨率
					pairs.add(new Pair<>( ResolutionMapper.toPlayerResolution(videoInfo.getResolution()), bitRate));
				}
			}
		}

		return pairs;
	}

	@Override
	public List<Pair<PlayerResolution, BitRate2>> getResolutionBitRateDetails() {
		List<Pair<PlayerResolution, BitRate2>> pairs = new ArrayList<>();

		if (videoModel != null) {
			VideoRef videoRef = videoModel.getVideoRef();
			if (videoRef != null) {
				List<VideoInfo> videoInfoList = videoRef.getVideoInfoList();
				if (videoInfoList != null && videoInfoList.size() > 0) {
					for (VideoInfo videoInfo : videoInfoList) {
						// Uses the same filter as getResolutionBitrates, but each entry keeps its
						// bitrate, the key-41 value as quality type and the key-18 string as
						// quality in a BitRate2.
						if (videoInfo.getMediatype() == VideoRef.TYPE_VIDEO || !PlayerExperiments.isVideoOnlyBitrateEnabled()) {
							BitRate2 bitRate2 = new BitRate2();
							bitRate2.setBitRate(videoInfo.getValueInt(3));
							bitRate2.setQualityType(videoInfo.getValueInt(41));
							bitRate2.setQuality(videoInfo.getValueStr(18));
							pairs.add(new Pair<>(ResolutionMapper.toPlayerResolution(videoInfo.getResolution()), bitRate2));
						}
					}
				}
			}
		}

		// Uses the same descending-bitrate order; unlike getResolutionBitrates, this path is not
		// bypassed by the merge experiment.
		if (PlayerExperiments.isBitrateSortEnabled()) {
			Collections.sort(pairs, (o1, o2) -> compareQualityBitrate(o1, o2));
		}
		return pairs;
	}

	private static int compareQualityBitrate(
			Pair<PlayerResolution, BitRate2> left, Pair<PlayerResolution, BitRate2> right)  {
		return right.second.getBitRate() - left.second.getBitRate();
	}

	@Override
	public Pair<PlayerResolution, String> findResolutionByBitrate(int bitrate) {
		// This default is returned when no entry matches or there is no model: Undefine paired
		// with an empty string.
		Pair<PlayerResolution, String> pair = new Pair<>(PlayerResolution.Undefine, "");

		if (videoModel != null) {
			VideoRef videoRef = videoModel.getVideoRef();
			if (videoRef != null) {
				List<VideoInfo> videoInfoList = videoRef.getVideoInfoList();
				if (videoInfoList != null && videoInfoList.size() > 0) {
					for (VideoInfo videoinfo : videoInfoList) {
						// The key-3 value must match exactly. The first matching entry in list
						// order wins regardless of media type, and its key-18 string is returned
						// with its resolution.
						if (videoinfo.getValueInt(3) == bitrate) {
							return new Pair<>(ResolutionMapper.toPlayerResolution(videoinfo.getResolution()), videoinfo.getValueStr(18));
						}
					}
				}
			}
		}

		return pair;
	}

	@Override
	public int getDuration() {
		if (videoModel != null) {
			// The duration is read from the VideoRef with key 3; it is 0 when there is no model.
			return videoModel.getVideoRefInt(3);
		}

		return 0;
	}

	@Override
	public PlayerResolution findBestResolution(PlayerResolution resolution) {
		Resolution videoEngineResolution = ResolutionMapper.toEngineResolution(resolution);

		Resolution bestResolution = TTVideoEngine.findBestResolution(videoModel, videoEngineResolution, 1);

		return ResolutionMapper.toPlayerResolution(bestResolution);
	}

	@Override
	public String getVideoId() {
		if (videoModel != null && videoModel.getVideoRef() != null) {
			return videoModel.getVideoRef().mVideoId;
		}

		return null;
	}

	@Override
	public Object getModel() {
		return videoModel;
	}

	@Override
	public void updateModel(PlayRequest request, List<BitRate2> list, List<SimAudioBitrate> audioList) {
		// With the map experiment on, the model is rebuilt from a map instead of a JSON string;
		// both paths follow the same replacement rules.
		if (PlayerExperiments.isModelMapInitEnabled()) {
			updateModelFromMap(request, list, audioList);
			return;
		}

		String json = VideoModelConverter.Companion.buildJson(request, list, audioList);

		if (!TextUtils.isEmpty(json)) {
			VideoModel model = new VideoModel();

			try {
				// The new model replaces the field only after initWithJson succeeds, so an empty
				// JSON string or any thrown error leaves the previous model in place. The
				// replacement is not registered with StreamRegistry as the constructor's model is.
				model.initWithJson(new JSONObject(json));

				videoModel = model;
			} catch (Throwable ignored) {
			}
		}
	}

	private void updateModelFromMap(PlayRequest request, List<BitRate2> list, List<SimAudioBitrate> audioList) {
		Map<String, Object> map = VideoModelConverter.Companion.buildMap(request, list, audioList);

		if (map != null && !map.isEmpty()) {
			VideoModel model = new VideoModel();

			try {
				// As in updateModel, a null or empty map or a failing init keeps the previous
				// model.
				model.initWithMap(map);

				videoModel = model;
			} catch (Throwable ignored) {
			}
		}
	}
}
