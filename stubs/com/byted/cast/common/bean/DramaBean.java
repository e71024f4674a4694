// Stand-in for the cast SDK's playlist entry (com.byted.cast.common.bean.DramaBean).
package com.byted.cast.common.bean;

import java.util.ArrayList;
import java.util.List;

public class DramaBean {
    private String dramaId;
    private List<UrlBean> urlBeans = new ArrayList<>();
    private MediaAssetBean mediaAssetBean;

    public String getDramaId() {
        return dramaId;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public List<UrlBean> getUrlBeans() {
        return urlBeans;
    }

    public void setUrlBeans(List<UrlBean> urlBeans) {
        this.urlBeans = urlBeans;
    }

    public MediaAssetBean getMediaAssetBean() {
        return mediaAssetBean;
    }

    public void setMediaAssetBean(MediaAssetBean mediaAssetBean) {
        this.mediaAssetBean = mediaAssetBean;
    }

    @Override
    public String toString() {
        return "DramaBean{dramaId='" + dramaId + "'}";
    }
}
