// Stand-in for the cast SDK's service description (com.byted.cast.common.sink.ServiceInfo); no member is read.
package com.byted.cast.common.sink;

public class ServiceInfo {
}
