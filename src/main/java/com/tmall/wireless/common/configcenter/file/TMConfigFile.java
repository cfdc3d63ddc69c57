/*
 * Holds a config file's name, download url, version number and download flag, in the shape of a
 * file_config row. Identity compares names only; version comparison requires the same name as
 * well.
 */
package com.tmall.wireless.common.configcenter.file;

/**
 * Used for recording config file information
 */
public class TMConfigFile {

    public String name;
    public String url;
    public int version;
    public int isDownload;

    public TMConfigFile(String name, String url) {
        this.name = name;
        this.url = url;
        version = 0;
        isDownload = 0;
    }

    /**
     * isDownload is left at its int default of 0.
     */
    public TMConfigFile(String name, String url, int version) {
        this.name = name;
        this.url = url;
        this.version = version;
    }

    public TMConfigFile(String name, String url, int version, int isDownload) {
        this(name, url, version);
        this.isDownload = isDownload;
    }

    public boolean isSameFile(TMConfigFile file){
        // This object's own name must be non-null, or equals throws.
        if (file == null || !name.equals(file.name)) {
            return false;
        }
        return true;
    }

    public boolean isSameVersion(TMConfigFile file){
        // Example: two files named "a" with versions 2 and 3 share a file but not a version, so
        // this returns false.
        if (!isSameFile(file) || version != file.version) {
            return false;
        }
        return true;
    }
}
