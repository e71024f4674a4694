/*
 * Initializes the ByteHook and ShadowHook native hook libraries, each with a default-built config,
 * and passes back that library's init result code unchanged.
 */
package app.hook;

import com.bytedance.android.bytehook.ByteHook;
import com.bytedance.shadowhook.ShadowHook;

/**
 * 以默认配置初始化 native hook 库，返回各库 init 的结果码。
 */
public final class HookInitializer {

    public static int initByteHook() {
        return ByteHook.init(new ByteHook.ConfigBuilder().build());
    }

    public static int initShadowHook() {
        return ShadowHook.init(new ShadowHook.ConfigBuilder().build());
    }
}
