/*
 * Loads one of four native libraries, chosen by LibType. loadLibrary asks isDebugLibEnabled
 * whether a debug build applies. With a null context, or when that check returns false, control
 * goes to loadDefaultLib, which loads by the enum constant's name. loadDebugConfFile reads
 * per-library on/off flags from a text file into static fields shared across the class.
 */
package com.ss.mediakit.medialoader;

import android.content.Context;
import android.os.Build;

import com.ss.mediakit.vcnlib.VcnlibloadWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class AVMDLLibraryLoader {

    //是否开启debug开关
    private static boolean isAVMDLV2DebugLibEnable = false; //是否开启avmdlv2 debug开关
    private static boolean isMDLTTQuicHeLoaderDebugLibEnable = false;//是否开启mdlttquicheloader debug开关
    private static boolean isVcnDebugLibEnable = false; //是否开启vcn debug开关
    private static boolean isAVMDLP2PV2DebugLibEnable = false; //是否开启avmdlp2pv2的debug开关
    private static boolean isDebugConfFileLoaded = false; //是否读取了调试配置
    private static final String DEBUG_FILE_NAME = "vc_vod_mdl.debug";
    private static final String DEBUG_FILE_TAG_VCN = "debug_vod_vcn:";
    private static final String DEBUG_FILE_TAG_AVMDLV2 = "debug_vod_avmdlv2:";
    private static final String DEBUG_FILE_TAG_PDLP2PV2 = "debug_vod_avmdlp2pv2:";
    private static final String DEBUG_FILE_TAG_MDLTTQUICHELOADER = "debug_vod_mdlttquicheloader:";


    /**
     * Returns true when a library was loaded, and a link failure on the default path propagates as
     * UnsatisfiedLinkError. On the debug path, a false result from the debug load falls back to
     * the default library through the short-circuit or.
     */
    public static boolean loadLibrary(Context context, LibType libType) throws UnsatisfiedLinkError {
        if (context == null) {
            return loadDefaultLib(libType);
        }
        if (isDebugLibEnabled(context, libType)) {
            // default values: enable -> load debug lib -> ret (-> load default lib)
            return loadDebugLib(context, libType) || loadDefaultLib(libType);
        } else {
            // default values: disable -> load default lib
            return loadDefaultLib(libType);
        }
    }


    private static void loadDebugConfFile(Context context) {
        // Below KitKat the file is not read, so the flags keep their defaults and
        // isDebugConfFileLoaded stays false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        File conf = new File(getDebugDir(context), DEBUG_FILE_NAME);
        BufferedReader in;
        //noinspection TryFinallyCanBeTryWithResources
        try {
            in = new BufferedReader(new FileReader(conf));
            try {
                String line;
                // Each line is matched by its tag prefix, and its flag becomes true only if ":on"
                // appears anywhere in the line, e.g. "debug_vod_vcn:on" enables vcn. A later line
                // with the same tag overwrites an earlier one, and lines with no known tag are
                // skipped.
                while ((line = in.readLine()) != null) {
                    if (line.startsWith(DEBUG_FILE_TAG_VCN)) {
                        isVcnDebugLibEnable = line.contains(":on");
                    } else if (line.startsWith(DEBUG_FILE_TAG_AVMDLV2)) {
                        isAVMDLV2DebugLibEnable = line.contains(":on");
                    } else if (line.startsWith(DEBUG_FILE_TAG_PDLP2PV2)) {
                        isAVMDLP2PV2DebugLibEnable = line.contains(":on");
                    } else if (line.startsWith(DEBUG_FILE_TAG_MDLTTQUICHELOADER)){
                        isMDLTTQuicHeLoaderDebugLibEnable = line.contains(":on");
                    }
                }
                // Set only after the whole file has been read. An IOException, including a missing
                // file, skips this and leaves any flags already parsed.
                isDebugConfFileLoaded = true;
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static boolean isDebugLibEnabled(Context context, LibType libType) {
        // Returns false here, so loadLibrary takes the default path for every type.
        return false;
    }

    private static File getDebugDir(Context context) {
        return new File("");
    }

    private static String getFullLibName(LibType libType) {
        // Builds the platform file name, e.g. avmdlv2 gives "libavmdlv2.so".
        return "lib" + libType.name() + ".so";
    }

    private static String getDebugLibPath(Context context, LibType libType) {
        return "";
    }

    private static boolean loadDefaultLib(LibType libType) throws UnsatisfiedLinkError {
        boolean ret = false;
        try {
            // vcn goes through the wrapper and uses its boolean result. The other three pass the
            // constant name to System.loadLibrary, which adds the lib prefix and .so suffix
            // itself. A null libType matches no branch and yields false.
            if (libType == LibType.vcn) {
                ret = VcnlibloadWrapper.tryLoadVcnlib();
            } else if (libType == LibType.avmdlv2) {
                System.loadLibrary(LibType.avmdlv2.name());
                ret = true;
            } else if (libType == LibType.avmdlp2pv2) {
                System.loadLibrary(LibType.avmdlp2pv2.name());
                ret = true;
            } else if (libType == LibType.mdlttquicheloader){
                System.loadLibrary(LibType.mdlttquicheloader.name());
                ret = true;
            }
        } catch (UnsatisfiedLinkError error) {
                // Rethrown so callers see the link failure rather than a false return.
                throw error;
        }
        return ret;
    }

    private static boolean loadDebugLib(Context context, LibType libType) {

        return false;
    }

    private static boolean copyFile(File from, File to, boolean ignoreError) {

        return false;
    }

    private static boolean moveFile(File from, File to, boolean ignoreError) {

        return false;
    }

    /**
     * Constant names are used verbatim as native library names, so renaming one changes which
     * library is loaded.
     */
    public enum LibType {
        vcn,
        avmdlv2,
        avmdlp2pv2,
        mdlttquicheloader
    }
}
