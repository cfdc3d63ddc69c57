/*
 * Creates uniquely named JPEG files in a given folder for camera output.
 */
package com.alibaba.mobileim.utility;

import java.io.File;
import java.io.IOException;

/**
 * 拍照用的临时图片文件。
 */
public class IMFileTools {

    /**
     * 建不了文件时返回null。
     */
    public static File createImageFile(String dir) {
        File folder = new File(dir);
        // The result is ignored; a folder that cannot be made shows up as the IOException below.
        folder.mkdirs();
        try {
            return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", folder);
        } catch (IOException e) {
            return null;
        }
    }
}
