/*
 * Marker interface with no members, so implementers have nothing to provide.
 */
package com.taobao.alijk.im;

public interface IImManager {
}
