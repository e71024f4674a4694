// Stand-in for the cast SDK's media status sent to a sender (com.byted.cast.common.bean.MediaInfo).
package com.byted.cast.common.bean;

import java.util.List;

public class MediaInfo {
    private String dramaId;
    private List<DramaBean> dramaBeans;
    private float speed;

    public String getDramaId() {
        return dramaId;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public List<DramaBean> getDramaBeans() {
        return dramaBeans;
    }

    public void setDramaBeans(List<DramaBean> dramaBeans) {
        this.dramaBeans = dramaBeans;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
