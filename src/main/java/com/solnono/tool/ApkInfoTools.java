/*
 * Works out file system paths for the app: the main expansion (.obb) file in shared storage, an
 * extraction directory that it creates when missing, and a base storage directory that depends on
 * whether external storage is mounted and on the API level.
 */
package com.solnono.tool;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class ApkInfoTools {
    private static final String EXP_PATH = "/Android/obb/";

    /**
     * Returns the full path of main.<mainVer>.<package>.obb under <external
     * root>/Android/obb/<package>, or "" when storage is not mounted, the folder is missing,
     * mainVer is not positive, or the path is not a regular file. With mainVer 3 and package com.x
     * the candidate is <root>/Android/obb/com.x/main.3.com.x.obb.
     */
    public static String getAPKExpansionFiles(Context ctx, int mainVer) {
        String packageName = ctx.getPackageName();
        String result = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Build the full path to the app's expansion files
            File root = Environment.getExternalStorageDirectory();
            File expPath = new File(root.toString() + EXP_PATH + packageName);

            System.out.println("expPath:" + root.toString() + EXP_PATH + packageName + "-" + mainVer);

            // Check that expansion file path exists
            if (expPath.exists()) {
                if (mainVer > 0) {
                    String strMainPath = expPath + File.separator + "main."
                            + mainVer + "." + packageName + ".obb";

                    System.out.println("strMainPath:" + strMainPath);
                    File main = new File(strMainPath);
                    if (main.isFile()) {
                        result = strMainPath;
                    } else {
                        System.out.println("strMainPath f:" + strMainPath);
                    }
                }
            } else {
                System.out.println("strMainPath fd:" + root.toString() + EXP_PATH + packageName);
            }
        }
        System.out.println("result:" + result);
        return result;
    }

    /**
     * The package name and unZipFileName are joined with no separator, so the caller supplies a
     * leading "/": "/data" gives <base>/com.x/data. The mkdirs result is not checked, and the path
     * is returned either way.
     */
    public static String getUNZIPDir(Context ctx, String unZipFileName) {
        String packageName = ctx.getPackageName();
        String uzipPath = getSDPath(ctx).toString() + "/" + packageName + unZipFileName;
        File expPath = new File(uzipPath);
        if (!expPath.exists()) {
            expPath.mkdirs();
        }
        return uzipPath;
    }

    /**
     * On API 29 and above the app-specific external files directory is used, older levels get the
     * shared storage root, and unmounted storage falls back to internal files.
     */
    public static File getSDPath(Context ctx) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return ctx.getExternalFilesDir(null);
            } else {
                return Environment.getExternalStorageDirectory();
            }
        } else {
            return ctx.getFilesDir();
        }
    }
}
