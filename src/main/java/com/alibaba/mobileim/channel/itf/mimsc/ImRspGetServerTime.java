/*
 * Response holder for server time: packing yields an empty array, and unpacking is done in native
 * code.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

public class ImRspGetServerTime implements ItfPacker {

	private long serverTime;

	public long getServerTime() {
		return serverTime;
	}

	@Override
	public byte[] packData() {
		return new byte[0];
	}

	@Override
	public native int unpackData(byte[] data);
}
