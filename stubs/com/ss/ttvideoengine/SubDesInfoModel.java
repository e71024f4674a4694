// Stand-in for the device video engine's subtitle description model (com.ss.ttvideoengine, not
// served): the JSON the app hands over describing the subtitle tracks.
package com.ss.ttvideoengine;

import org.json.JSONObject;

public class SubDesInfoModel {
    private final JSONObject json;

    public SubDesInfoModel(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
