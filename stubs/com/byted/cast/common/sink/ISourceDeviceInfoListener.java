// Stand-in for the cast SDK's sender-info callback (com.byted.cast.common.sink.ISourceDeviceInfoListener).
package com.byted.cast.common.sink;

import com.byted.cast.common.bean.SourceDeviceInfo;

import java.util.List;

public interface ISourceDeviceInfoListener {
    void onSuccess(List<SourceDeviceInfo> result);

    void onError(String source, int code, String message);
}
