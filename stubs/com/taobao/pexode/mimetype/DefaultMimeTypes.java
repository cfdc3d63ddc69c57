package com.taobao.pexode.mimetype;

/** Stand-in for the image decoder's MIME types. */
public class DefaultMimeTypes {
    public static final String WEBP = "image/webp";
    public static final String WEBP_A = "image/webp-a";
}
