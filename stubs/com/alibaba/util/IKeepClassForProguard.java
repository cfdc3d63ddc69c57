/* Stand-in for the IM SDK's marker of classes kept by name (plugin interfaces). */
package com.alibaba.util;

public interface IKeepClassForProguard {
}
