package com.taobao.phenix.compat;

/** Stand-in for the image loader's network error analyzer. */
public class TBNetworkAnalyzer {
}
