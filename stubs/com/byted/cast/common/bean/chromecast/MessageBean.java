// Stand-in for the cast SDK's private-channel message (com.byted.cast.common.bean.chromecast.MessageBean),
// sent as JSON on the custom Cast namespace.
package com.byted.cast.common.bean.chromecast;

public class MessageBean {
    public int type;
    public String id;
    public String content;

    @Override
    public String toString() {
        return "MessageBean{type=" + type + ", id='" + id + "', content='" + content + "'}";
    }
}
