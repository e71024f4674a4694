/*
 * Copies each top-level asset whose name ends with a filter into its own new temp file and returns
 * the paths of the copies. The filter comes from the string argument and gets a prefix from
 * NativeBridge2.dispatch when it does not already start with it. A path is kept only when
 * IoUtils.copy reports a positive count.
 */
package ms.bd.device;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class AssetExtractor  extends Dispatcher2.BaseTask {
    @Override
    protected final Object execute(int i, long j, String iArg, Object oArg) throws Throwable {
        Context mContext = ContextProvider.getInstance().getContext();
        AssetManager assetManager = mContext.getAssets();
        String filter = iArg;
        if (!filter.startsWith((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}))) {
            filter = (String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}) + filter;
        }

        // Lists only the asset root, so assets inside subfolders are never matched.
        String[] files = assetManager.list("");
        List<String> fileList = new ArrayList<String>();
        for (int index = 0; index < files.length; ++index) {
            if (files[index].endsWith(filter)) {
                String filename = files[index];
                // Creating the temp file sits outside the try, so an IOException here propagates
                // out of execute.
                java.io.File temp = File.createTempFile((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}), "");
                String targetFilePath = temp.getAbsolutePath();
                FileOutputStream out = null;
                InputStream in = null;
                try {
                    in = assetManager.open(filename);
                    out = new FileOutputStream(targetFilePath);
                    if (IoUtils.copy(in, out) > 0) {
                        fileList.add(targetFilePath);
                    }
                } catch (IOException e) {
                    // An IOException during the copy is logged, and that file is left out of the
                    // result while the loop goes on.
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(in);
                    IoUtils.closeQuietly(out);
                }
            }
        }

        // The result is an empty array when no asset matches.
        return fileList.toArray(new String[0]);
    }
}
