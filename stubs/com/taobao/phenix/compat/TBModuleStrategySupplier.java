package com.taobao.phenix.compat;

/** Stand-in for the image loader's per-module cache strategy: one strategy for all here. */
public class TBModuleStrategySupplier {
}
