package com.taobao.tcommon.core;

/** Stand-in for the common library's marker annotation. */
public @interface VisibleForTesting {
}
