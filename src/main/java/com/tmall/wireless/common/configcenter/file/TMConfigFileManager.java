/*
 * Manages configuration files kept in two private app directories: one holds downloaded files and
 * one holds copies of files bundled in the APK assets. It reads, copies, lists, deletes and hashes
 * those files. Lookups prefer the download directory: getFile and getAssetsFilePath check it first
 * and fall back to the assets, and getAssetsFilePath copies the asset out so that a real
 * filesystem path exists. Directory paths are rebuilt on every call through Context.getDir, which
 * also creates the directory, so no state is held between calls and no call order is needed.
 * Existence checks ignore case, but built paths use the name exactly as given.
 */
package com.tmall.wireless.common.configcenter.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.tmall.wireless.common.configcenter.utils.TMConfigFileUtils;
import com.tmall.wireless.common.configcenter.utils.TMConfigSecurityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 配置文件管理
 * 1) 负责对下载的配置文件、配置图片等文件的操作;
 * 2) 文件默认存放路径在Android应用的目录 (如：/data/data/com.tmall.wireless/app_configcenter)
 */
public final class TMConfigFileManager {

    /**
     * Context.getDir prefixes this name with "app_", so on disk the directory is app_configcenter
     * under the app's data directory.
     */
    private static final String DOWNLOAD_DIR = "configcenter";
    private static final String COPY_DIR = "configcenter_copy";

    /**
     * Holds only static members, so it is never instantiated.
     */
    private TMConfigFileManager() {
    }

    public static void createDownloadDir(Context context) {
        createDir(context, DOWNLOAD_DIR);
    }

    private static void createCopyDir(Context context) {
        createDir(context, COPY_DIR);
    }

    /**
     * The File returned by getDir is discarded; the call is made only because getDir creates the
     * directory when it is missing.
     */
    private static void createDir(Context context, String dirName) {
        context.getDir(dirName, Context.MODE_PRIVATE);
    }

    /**
     * 获取Download文件存放目录
     */
    public static String getDownloadDir(Context context) {
        return context.getDir(DOWNLOAD_DIR, Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * 获取拷贝到手机的Asset配置文件存放目录
     */
    public static String getCopyDir(Context context) {
        return context.getDir(COPY_DIR, Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * 获取Asset根目录的文件列表
     */
    private static List<String> getAssetsFileList(Context context) {
        List<String> list = new ArrayList<String>();
        AssetManager assetManager = context.getAssets();
        try {
            // Listing "" returns only the top level of the assets, so files in asset subfolders
            // are never reported as existing.
            String[] ss = assetManager.list("");
            if (ss != null) {
                Collections.addAll(list, ss);
            }
        } catch (IOException e) {
            // On failure the empty list is returned, so callers behave as if the assets held no
            // files.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 提取Download文件列表
     */
    public static List<String> getDownloadFileList(Context context) {
        return getAllFileInDir(context, DOWNLOAD_DIR);
    }

    /**
     * 提取Copy目录文件列表
     */
    public static List<String> getCopyFileList(Context context) {
        return getAllFileInDir(context, COPY_DIR);
    }

    /**
     * 把Assets里的文件拷贝到指定目录
     */
    private static String copyAssetFileToDir(Context context, String assetsFileName, String desDirPath) {
        File dir = new File(desDirPath);
        // The destination must already exist as a directory; otherwise nothing is copied and null
        // is returned.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            if (isExistedInAssets(context, assetsFileName)) {
                AssetManager assetManager = context.getAssets();
                FileOutputStream os = null;
                InputStream is = null;
                try {
                    String desPath = dir.getAbsoluteFile() + File.separator
                            + assetsFileName;
                    is = assetManager.open(assetsFileName);
                    os = new FileOutputStream(desPath);
                    // The boolean from writeFile alone decides whether a path or null is returned.
                    boolean result = TMConfigFileUtils.writeFile(desPath, is);
                    if (result) {
                        // The returned path is built from getCopyDir, not from desDirPath; it
                        // equals desPath only because the sole caller passes the copy directory.
                        return getCopyDir(context) + File.separator + assetsFileName;
                    } else {
                        return null;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    // Catching OutOfMemoryError makes a very large asset produce null instead of
                    // ending the process.
                    e.printStackTrace();
                } finally {
                    // Both streams are closed on every exit path; an error while closing is only
                    // logged and does not change the value already returned.
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 把Assets里的文件拷贝到Copy目录
     *
     * @return 拷贝后的文件路径
     */
    public static String copyFileToCopyDir(Context context, String assetsName) {
        // The copy runs on every call; nothing checks whether a copy already exists in the copy
        // directory.
        return copyAssetFileToDir(context, assetsName, getCopyDir(context));
    }

    private static String getDownloadFilePath(Context context, String fileName) {
        if (isExistedInDownloadDir(context, fileName)) {
            return getFullDownloadFilePath(context, fileName);
        }
        return null;
    }

    /**
     * <p>如果Download目录已经有,则返回Download文件的路径;</p>
     * <p>如果Download目录没有,则拷贝到copy目录并返回copy文件的路径</p>
     * <p>如果Assets里没有,则返回null</p>
     *
     * @return 文件路径
     */
    public static String getAssetsFilePath(Context context, String assetsName) {
        // Example: if "a.json" is in the assets but not downloaded, it is copied and the copy path
        // is returned; if it is both in the assets and downloaded, the download path is returned;
        // if it is not in the assets, the result is null even when a downloaded file exists. The
        // asset list may be read twice, once per condition.
        if (isExistedInAssets(context, assetsName) && !isExistedInDownloadDir(context, assetsName)) {
            return copyFileToCopyDir(context, assetsName);
        } else if (isExistedInAssets(context, assetsName) && isExistedInDownloadDir(context, assetsName)) {
            return getDownloadFilePath(context, assetsName);
        } else {
            return null;
        }
    }

    /**
     * 获取Download文件
     */
    public static byte[] getDownloadFile(Context context, String fileName) {
        // There is no existence check here, so the result for a missing file depends entirely on
        // readFile.
        String fullPath = getFullDownloadFilePath(context, fileName);
        return TMConfigFileUtils.readFile(fullPath);
    }

    /**
     * 获取Copy文件
     */
    public static byte[] getCopyFile(Context context, String fileName) {
        String fullPath = getFullCopyFilePath(context, fileName);
        return TMConfigFileUtils.readFile(fullPath);
    }

    /**
     * 获取Download文件里的Bitmap
     */
    public static Bitmap getDownloadImage(Context context, String fileName) {
        InputStream is = null;
        try {
            is = new FileInputStream(getFullDownloadFilePath(context, fileName));
            // decodeStream yields null for data it cannot decode; a missing file raises
            // FileNotFoundException, an IOException, so null is returned from below.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The name is appended exactly as given. A name that matched a file only by ignoring case can
     * therefore point to a path that does not exist on case-sensitive storage.
     */
    private static String getFullPath(Context context, String dirName, String fileName) {
        return context.getDir(dirName, Context.MODE_PRIVATE).getPath() + File.separator + fileName;
    }

    private static String getFullDownloadFilePath(Context context, String fileName) {
        return getFullPath(context, DOWNLOAD_DIR, fileName);
    }

    private static String getFullCopyFilePath(Context context, String fileName) {
        return getFullPath(context, COPY_DIR, fileName);
    }

    private static boolean isExistedInAssets(Context context, String fileName) {
        List<String> list = getAssetsFileList(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // The match ignores case, so "Config.json" counts as present when the asset is
                // "config.json".
                if (list.get(i).equalsIgnoreCase(fileName)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 文件已经存在于Download目录
     */
    private static boolean isExistedInDownloadDir(Context context, String fileName) {
        return isFileExistInDir(context, DOWNLOAD_DIR, fileName);
    }

    /**
     * 文件已经存在于Copy的目录
     */
    private static boolean isExistedInCopyDir(Context context, String fileName) {
        return isFileExistInDir(context, COPY_DIR, fileName);
    }

    /**
     * getDir creates the directory, so this returns false only when creation failed or the path
     * exists but is not a directory.
     */
    public static boolean isDownloadDirExisted(Context context) {
        return isDirExisted(context, DOWNLOAD_DIR);
    }

    /**
     * 文件夹是否存在
     */
    private static boolean isDirExisted(Context context, String dirName) {
        // Calling getDir creates the directory before it is checked.
        String path = context.getDir(dirName, Context.MODE_PRIVATE).getPath();
        File file = new File(path);
        if (file == null || !file.exists() || !file.isDirectory()) {
            return false;
        }
        return true;
    }

    /**
     * 获取Assets文件
     */
    public static byte[] getAssetsFile(Context context, @NonNull String path) {
        return TMConfigFileUtils.readAssetFile(context, path);
    }

    /**
     * 根据文件名获取已保存的配置文件
     */
    public static byte[] getFile(Context context, String fileName) {
        // A downloaded file takes priority over an asset of the same name. A name found only in
        // the assets is read straight from the assets without being copied.
        if (isExistedInDownloadDir(context, fileName)) { // 读取下载目录的文件
            return getDownloadFile(context, fileName);
        } else if (isExistedInAssets(context, fileName)) { // 读取Assets目录的文件
            return getAssetsFile(context, fileName);
        }
        return null;
    }


    /**
     * 删除所有文件
     */
    public static void cleanAllFiles(Context context) {
        // Both directories are passed whole to deleteFile; any later getDir call recreates them.
        File dir = context.getDir(DOWNLOAD_DIR, Context.MODE_PRIVATE);
        TMConfigFileUtils.deleteFile(dir.getAbsolutePath());
        dir = context.getDir(COPY_DIR, Context.MODE_PRIVATE);
        TMConfigFileUtils.deleteFile(dir.getAbsolutePath());
    }

    /**
     * Only the download directory is affected; a copy with the same name in the copy directory
     * stays.
     */
    public static boolean deleteFile(Context context, String fileName) {
        File file = new File(getFullPath(context, DOWNLOAD_DIR, fileName));
        return TMConfigFileUtils.deleteFile(file.getAbsolutePath());
    }

    /**
     * 检查文件是否在文件列表中
     */
    public static boolean isFileInList(@NonNull TMConfigFile cf, @NonNull List<TMConfigFile> cfList) {
        // Linear scan that stops at the first element isSameFile accepts.
        for (TMConfigFile configFile : cfList) {
            if (cf.isSameFile(configFile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断文件名(name)是否在文件列表中
     */
    public static boolean isFileNameInList(@NonNull TMConfigFile cf, @NonNull List<String> list) {
        for (String string : list) {
            // Unlike the existence checks, this comparison is case-sensitive.
            if (cf.name.equals(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取目录下所有文件
     */
    private static List<String> getAllFileInDir(Context context, String path) {
        List<String> list = new ArrayList<String>();
        // getDir creates the directory, so the list is empty rather than absent for a new install.
        String pathString = context.getDir(path, Context.MODE_PRIVATE).getPath();
        File file = new File(pathString);
        if (file != null && file.exists() && file.isDirectory()) {
            String[] ss = file.list();
            Collections.addAll(list, ss);
        }
        return list;
    }

    /**
     * 文件是否存在
     */
    private static boolean isFileExistInDir(Context context, String path, String fileName) {
        List<String> list = getAllFileInDir(context, path);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Same case-insensitive rule as the asset check, so lookups in the assets and in
                // the directories agree on what counts as present.
                if (list.get(i).equalsIgnoreCase(fileName)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 删除不合法的文件
     */
    public static void deleteIllegalFiles(Context context, List<TMConfigFile> configList) {
        // Each entry's name is removed from the download directory only; copied asset files are
        // not touched.
        for (int i = 0; i < configList.size(); i++) {
            TMConfigFile configFile = configList.get(i);
            deleteFile(context, configFile.name);
        }
    }

    /**
     * Returns null when the file is missing or cannot be opened; otherwise it returns the hash
     * computed by TMConfigSecurityUtils from the whole stream.
     */
    public static String getFileMD5(String filePath) {
        File file = new File(filePath);
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream inputStream = null;
        String md5 = null;
        try {
            inputStream = new FileInputStream(file);
            md5 = TMConfigSecurityUtils.getMD5(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5;
    }
}
