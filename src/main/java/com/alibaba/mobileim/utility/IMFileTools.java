package com.alibaba.mobileim.utility;

import java.io.File;
import java.io.IOException;

/**
 * 拍照用的临时图片文件。
 */
public class IMFileTools {

    public static File createImageFile(String dir) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", folder);
    }
}
