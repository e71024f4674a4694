/*
 * Uploads custom crash reports kept as subdirectories of a custom_crash folder under the crash
 * directory. uploadAll walks each subdirectory and loads a CrashSummary from it. It removes those
 * flagged for disaster drop or that yield no summary, and passes the rest to uploadSummary.
 * uploadSummary reuses a cached upload.json when it parses and holds a header; otherwise it builds
 * the body from the summary, tags it as from_custom and writes it back. The directory is removed
 * only after the uploader reports success.
 */
package com.bytedance.crash.crash;

import com.bytedance.crash.core.CrashContext;
import com.bytedance.crash.ensure.ExceptionReporter;
import com.bytedance.crash.log.Logger;
import com.bytedance.crash.net.Uploader;
import com.bytedance.crash.net.UrlBuilder;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.JsonFiles;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomCrashUploader {

    /**
     * Set only when the constructor gets a non-null crash directory; uploadAll and uploadSummary
     * read it without a check, so build this with a directory before calling them.
     */
    private File customDir;
    
    CustomCrashUploader(File crashDir) {
        if (crashDir != null) {
            customDir = FileUtils.getSubDirectory(crashDir, "custom_crash");
            
        }
    }

    public final void uploadAll(CrashContext npth) {

        // listFiles returns null when the folder is missing or unreadable, which ends the pass
        // with nothing uploaded.
        File[] dirs = customDir.listFiles();
        if (dirs == null) {
            return;
        }

        for (File dir : dirs) {
            new StringBuilder("uploadAll ").append(dir.getAbsolutePath());
            CrashSummary summary = CrashSummary.loadFromDirectory(dir);
            if (summary != null) {
                // Directories flagged for disaster drop are discarded without any upload attempt.
                if(summary.isDisasterDrop) {
                    JsonFiles.removeDirectory(summary.getDirectory());
                } else {
                    uploadSummary(npth, summary);
                }
            } else {
                // A directory that yields no summary is deleted so the next pass does not meet it
                // again.
                FileUtils.deleteFile(dir);
            }
        }
    }

    /**
     * Uploads one crash and deletes its directory on success.
     *
     * @param summary the crash
     * @return whether the upload succeeded
     */
    private boolean uploadSummary(CrashContext npth, CrashSummary summary) {
        // A summary whose directory is already gone reports failure without touching the network.
        if (summary.isDeletedDirectory()) {
            return false;
        }
        boolean uploaded = false;
        File defaultHeadFile = new File(summary.getDirectory(), "upload.json");
        String defaultPack = FileUtils.readFile(defaultHeadFile);
        JSONObject actualUploadJson = null;
        JSONObject defaultHeadJson = null;
        // A cached upload.json that fails to parse leaves both JSON values null, which falls
        // through to the rebuild below.
        if (defaultPack != null)  {

            try {
                actualUploadJson = new JSONObject(defaultPack);
                defaultHeadJson = actualUploadJson.optJSONObject("header");
            } catch (JSONException ignored) {}
        }

        List<File> attachmentFileList = summary.getAttachmentFileList();

        try {

            // Rebuilds when there is no usable cache: the file is missing or unparsable, or it
            // lacks a header object.
            if(actualUploadJson == null || defaultHeadJson == null) {
                com.bytedance.crash.entity.CrashBody body = summary.assemblyCrashBody(npth);

                actualUploadJson = body.getBodyJson();
                defaultHeadJson = body.getHeaderJson();
                JSONObject filterJson = actualUploadJson.optJSONObject("filters");
                if (filterJson == null) {
                    filterJson = new JSONObject();
                    actualUploadJson.put("filters", filterJson);
                }
                // Marks the payload as coming from the custom path inside filters, creating that
                // object if the body had none.
                filterJson.put("from_custom", true);

                if(defaultHeadJson != null && defaultHeadJson.has("session_id")) {
                    // Copies the header's session_id to the top level of the body.
                    actualUploadJson.put("session_id", defaultHeadJson.get("session_id"));
                }
                defaultPack = actualUploadJson.toString();
                // Writes the assembled payload back to upload.json; a later call reuses it only if
                // it parses and carries a header object.
                FileUtils.writeFile(defaultHeadFile, defaultPack);
            }

            String url = UrlBuilder.buildUrl(summary.mCrashType, defaultHeadJson);
            new StringBuilder("uploadAll Url = ").append(url);
            new StringBuilder("uploadAll crashDir = ").append(customDir.getAbsolutePath());
            // The crash type name and the URL built from the header choose the endpoint, and the
            // summary's attachments are sent along with the JSON string.
            uploaded = Uploader.upload(summary.mCrashType.getName(), url, defaultPack, attachmentFileList).isSuccess();

        } catch (Throwable e) {
            // Any failure, including a JSON error while assembling, is reported and logged and
            // leaves uploaded false, so the directory stays for another try.
            ExceptionReporter.report(e);
            Logger.error("upload exception", e);
        }
        if (uploaded) {
            summary.deleteDirectory();
        }
        new StringBuilder("uploadAll ").append(customDir.getAbsolutePath()).append(", success=").append(uploaded);
        return uploaded;
    }


}
