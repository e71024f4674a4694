// Stand-in for the cast SDK's send-result callback (com.byted.cast.common.sink.ISendResultListener); no member is called.
package com.byted.cast.common.sink;

public interface ISendResultListener {
}
