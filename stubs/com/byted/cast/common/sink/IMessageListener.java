// Stand-in for the cast SDK's raw-message callback (com.byted.cast.common.sink.IMessageListener); no member is called.
package com.byted.cast.common.sink;

public interface IMessageListener {
}
