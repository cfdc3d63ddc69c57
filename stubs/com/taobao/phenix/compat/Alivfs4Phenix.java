package com.taobao.phenix.compat;

/** Stand-in for the image loader's disk cache hook-up: images are only kept in memory here. */
public class Alivfs4Phenix {
    public static void setupDiskCache() {
    }
}
