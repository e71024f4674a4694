// Stand-in for the cast SDK's device description (com.byted.cast.common.bean.DeviceInfo), exchanged as JSON with
// senders; bitmap bit 0x1 means "supports the encrypted channel".
package com.byted.cast.common.bean;

public class DeviceInfo {
    public String name;
    public String protocols;
    public long bitmap;
    public String encryptVersion;
    public String preSharedKey;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name='" + name + "', bitmap=" + bitmap + ", encryptVersion='" + encryptVersion + "'}";
    }
}
