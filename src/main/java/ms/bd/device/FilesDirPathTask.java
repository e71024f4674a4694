/*
 * Makes sure a named subdirectory exists under the app's files directory and returns its absolute
 * path.
 */
package ms.bd.device;

import android.content.Context;

import java.io.File;

final class FilesDirPathTask extends Dispatcher2.BaseTask {
    @Override
    public final Object execute(int i, long j, String iArg, Object oArg) throws Throwable {
        Context mContext = ContextProvider.getInstance().getContext();
        // 获取应用程序目录
        File file = new File(mContext.getFilesDir(), (String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}));
        // 如果该目录下不存在这个子目录，则创建
        if (!file.exists()) {
            // The result of mkdirs is not checked, so the path is returned even if creating the
            // directory fails.
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }
}
