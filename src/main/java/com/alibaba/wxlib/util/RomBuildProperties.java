/*
 * getInstance builds a fresh object on each call by loading /system/build.prop; an unreadable file
 * leaves it empty and a load error leaves whatever was read before it.
 */
package com.alibaba.wxlib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * 系统的 build.prop 属性；读不到时为空。
 */
public class RomBuildProperties extends Properties {

    public static RomBuildProperties getInstance() {
        RomBuildProperties properties = new RomBuildProperties();
        File file = new File("/system/build.prop");
        // When the file cannot be read no stream is opened at all.
        if (file.canRead()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (Exception e) {
            } finally {
                // The stream is closed in finally, and a failure to close is ignored.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        return properties;
    }

    public void close() {
        // close only clears the loaded entries; the file was already closed in getInstance.
        clear();
    }
}
