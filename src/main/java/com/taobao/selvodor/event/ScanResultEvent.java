/*
 * Plain holder for a success flag, an MaType code type and the code string.
 */
package com.taobao.selvodor.event;

import com.taobao.ma.common.result.MaType;

/**
 *     扫码结果
 */
public class ScanResultEvent {

	public boolean success;
	public MaType type;
	public String code;

}
