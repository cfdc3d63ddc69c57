/* Stand-in for the payment cashier runtime's file helpers. */
package com.alipay.android.app.framework.storage;

import java.io.File;

public class FileUtils {
    /** A new file name under basePath, led by the time so names sort by age. */
    public static String buildRandomFileInBasePath(String basePath) {
        return new File(basePath, System.currentTimeMillis() + "_" + (int) (Math.random() * 100000) + ".txt")
                .getAbsolutePath();
    }

    public static boolean delete(File file) {
        return file != null && file.delete();
    }
}
