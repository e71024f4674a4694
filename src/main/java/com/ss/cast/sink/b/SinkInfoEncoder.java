/*
 * Builds the key=value query string that describes a sink. net, pcl and svn always come first.
 * With no code stream, the address set follows (ip, protocols, port, mpt); with one, protocols and
 * se follow.
 */
package com.ss.cast.sink.b;

import android.text.TextUtils;

import com.byted.cast.common.bean.SinkInfoBean;

import java.util.List;

public final class SinkInfoEncoder {

    /**
     * 拼接 Sink 信息查询串；codeStream 为 null 时附带 ip、端口信息
     *
     * @return 查询串, 非 null
     */
    public static String buildQueryString(String codeStream, SinkInfoBean sinkInfoBean) {
        StringBuilder stringBuilder = new StringBuilder();

        // net is true exactly when a code stream is given.
        stringBuilder.append("net=").append(codeStream != null).append("&");
        // sinkInfoBean is dereferenced here, so it must not be null.
        stringBuilder.append("pcl=").append(sinkInfoBean.getPrivate_channel()).append("&");
        stringBuilder.append("svn=").append(sinkInfoBean.getSdk_version()).append("&");

        String protocols = sinkInfoBean.getProtocols();
        if (codeStream == null) {
            stringBuilder.append("ip=");
            List<String> ipList = sinkInfoBean.getIp();
            if (ipList != null && ipList.size() > 0) {
                // IPs are joined with ";" and no trailing separator, e.g. [a, b] gives "ip=a;b&";
                // a null or empty list still writes "ip=&".
                for (int i = 0; i < ipList.size(); i++) {
                    stringBuilder.append(ipList.get(i));
                    if (i != ipList.size() - 1) {
                        stringBuilder.append(";");
                    }
                }
            }
            stringBuilder.append("&");

            if (!TextUtils.isEmpty(protocols)) {
                // The BDCloud token is stripped from the protocol list only in this branch, and
                // the key is left out when protocols is null or empty.
                stringBuilder.append("protocols=").append(protocols.replaceAll("BDCloud", "")).append("&");
            }

            stringBuilder.append("port=").append(sinkInfoBean.getPort()).append("&");
            stringBuilder.append("mpt=").append(sinkInfoBean.getMirror_port());
        } else {
            stringBuilder.append("protocols=").append(protocols).append("&");
            // Ends the string with no trailing "&", like the mpt entry in the other branch.
            stringBuilder.append("se=").append(codeStream);
        }

        return stringBuilder.toString();
    }
}
