/*
 * Shared constants: log and analytics identifiers, the parts of the fixed CDN URL, the placeholder
 * replaced by the client version, and column names for module rows and file rows.
 */
package com.tmall.wireless.common.configcenter.utils;

public final class TMConfigCenterConstants {

    public static final String LOG_TAG = "TMConfigCenter";
    public static final String URL_SUFFIX = ".json";
    public static final String PLATFORM = "android";
    public static final String DEGRADE_CDN_URL = "https://dtmall-tel.alicdn.com/source/";
    public static final String CONFIG_NAME = "conf-online-tmall";
    /**
     * TMConfigUtils replaces every occurrence of this placeholder in the configured cdnUrl with
     * the app's client version.
     */
    public static final String URL_VERSION_HOLDER = "#version#";
    public static final String TM_CONFIG_CENTER_UT_NAME = "Page_Minsk";
    public static final int TM_CONFIG_CENTER_UT_ID= 900001;

    /**
     * These three names match the columns that TMFetchConfigResponseDataModule reads and writes.
     */
    public static final String COLUMN_MODULE_NAME = "name";
    public static final String COLUMN_MODULE_JSON = "json";
    public static final String COLUMN_MODULE_CONTENT = "content";


    public static final String COLUMN_FILE_NAME = "file_name";
    public static final String COLUMN_FILE_URL = "url";
    public static final String COLUMN_FILE_VERSION = "version";
    public static final String COLUMN_FILE_DOWNLOAD = "download";

}
