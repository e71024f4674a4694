package ms.bd.device;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The install's id file in the app's files: copied from the app's assets when the app ships one,
 * else written once with a random id. Its path is the answer.
 */
final class AssetFileCopier {
    static final String FILE_NAME = "sec_install_id";

    private AssetFileCopier() {
    }

    static synchronized String copyAssetToFiles(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            try {
                in = context.getAssets().open(FILE_NAME);
            } catch (Exception noAsset) {
                in = null;
            }
            if (in != null) {
                IoUtils.copy(in, out);
            } else {
                out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
