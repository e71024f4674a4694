// Stand-in for the device video engine's extra subtitle track model (com.ss.ttvideoengine, not
// served): one track's JSON.
package com.ss.ttvideoengine;

import org.json.JSONObject;

public class SubModel {
    private final JSONObject json;

    public SubModel(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
