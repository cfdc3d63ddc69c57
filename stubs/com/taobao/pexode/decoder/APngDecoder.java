package com.taobao.pexode.decoder;

/** Stand-in for the animated PNG decoder (installed, never used here). */
public class APngDecoder {
}
