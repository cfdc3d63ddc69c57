package com.taobao.phenix.compat;

/** Stand-in for the image loader's log formatter (UnitedLog logs plainly here). */
public class TFormatLog {
}
