/* Stand-in for the IM protocol's binary message: packs to bytes, unpacks from bytes (0 = ok). */
package com.alibaba.mobileim.channel.itf;

public interface ItfPacker {
    byte[] packData();

    int unpackData(byte[] data);
}
