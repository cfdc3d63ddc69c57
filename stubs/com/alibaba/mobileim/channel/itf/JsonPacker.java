/* Stand-in for the IM protocol's JSON message body: packs to text, unpacks from text (0 = ok). */
package com.alibaba.mobileim.channel.itf;

public interface JsonPacker {
    String packData();

    int unpackData(String data);
}
