package com.taobao.wswitch.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a config group's content by its reference. Only local (file:) references are read here;
 * any other gives null (no network), which the caller receipts as a failed download.
 */
public class CdnResourceUtil {
    public static String syncCdnResource(String refer, String point) {
        if (refer == null || !refer.startsWith("file:")) {
            UserTrackUtil.commitFail(point, refer, "not reachable");
            return null;
        }
        try {
            InputStream in = new URL(refer).openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            UserTrackUtil.commitFail(point, refer, e.getMessage());
            return null;
        }
    }
}
