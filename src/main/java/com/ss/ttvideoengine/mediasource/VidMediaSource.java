/*
 * Describes a source identified by a video id whose play request needs an authorization string and
 * a play API version. Those two values come from a play auth token, from an explicit pair, or from
 * a step down from version 2 to 1, and MediaSourceUtils reads them back through the isVid flag.
 */
package com.ss.ttvideoengine.mediasource;

import android.text.TextUtils;

import com.ss.ttvideoengine.utils.TTHelper;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import org.json.JSONException;
import org.json.JSONObject;

public class VidMediaSource extends VideoModelMediaSource {

    private int mPlayAPIVersion;
    private String mAuthorization;

    public VidMediaSource(String vid) {
        mVideoId = vid;
    }

    /**
     * Example: a decoded token {"GetPlayInfoToken":"abc","TokenVersion":"V2"} gives authorization
     * abc and version 4; decoded text that is not a JSON object throws JSONException, so the whole
     * text becomes the authorization and the version is 2. If the decoded text is empty, the
     * authorization keeps its earlier value.
     */
    public void setPlayAuthToken(String palyAuthStr) {
        String playAuthToken = TTHelper.base64Decode(palyAuthStr);
        String TokenVersion = "";
        if (!TextUtils.isEmpty(playAuthToken)) {
            try {
                JSONObject json = new JSONObject(playAuthToken);
                String getPlayInfoToken = json.optString("GetPlayInfoToken");
                // A JSON token without this field is used whole as the authorization.
                if (TextUtils.isEmpty(getPlayInfoToken)) {
                    getPlayInfoToken = playAuthToken;
                }
                mAuthorization = getPlayInfoToken;
                TokenVersion = json.optString("TokenVersion");
            } catch (JSONException e) {
                e.printStackTrace();
                mAuthorization = playAuthToken;
            }
        }

        // "V2" tokens use play API version 4, everything else version 2
        if (!TextUtils.isEmpty(TokenVersion) && TokenVersion.equals("V2")) {
            mPlayAPIVersion = 4;
        } else {
            mPlayAPIVersion = 2;
        }
    }

    /**
     * Same token parsing as above, but the version comes from the caller and TokenVersion is
     * ignored.
     */
    public void setPlayAuthToken(String palyAuthStr, int playApiVersion) {
        mPlayAPIVersion = playApiVersion;
        String playAuthToken = TTHelper.base64Decode(palyAuthStr);
        if (!TextUtils.isEmpty(playAuthToken)) {
            try {
                JSONObject json = new JSONObject(playAuthToken);
                String getPlayInfoToken = json.optString("GetPlayInfoToken");
                if (TextUtils.isEmpty(getPlayInfoToken)) {
                    getPlayInfoToken = playAuthToken;
                }
                mAuthorization = getPlayInfoToken;
            } catch (JSONException e) {
                e.printStackTrace();
                mAuthorization = playAuthToken;
            }
        }
    }

    public void setPlayApiVersion(int version, String authorization) {
        mPlayAPIVersion = version;
        mAuthorization = authorization;
    }

    public int getPlayApiVersion() {
        return mPlayAPIVersion;
    }

    public String getAuthorization() {
        return mAuthorization;
    }

    /**
     * Steps down only from version 2 with a non-empty authorization; version 4 or an empty
     * authorization leaves it unchanged, and a second call does nothing.
     */
    public void degradePlayApiVersion() {
        if (mPlayAPIVersion == 2 && !TextUtils.isEmpty(mAuthorization)) {
            mPlayAPIVersion = 1;
            TTVideoEngineLog.i("VidMediaSource", "APIVersion rollback from PLAY_API_VERSION_2 to PLAY_API_VERSION_" + mPlayAPIVersion);
        }
    }

    @Override
    public boolean isVid() {
        return true;
    }
}
