package com.ut.share.utils;

/** What a share's QR code holds: the text to encode and the picture's side in pixels. */
public class ShareEncodeEntity {
    public String content;
    public int size = 400;
}
