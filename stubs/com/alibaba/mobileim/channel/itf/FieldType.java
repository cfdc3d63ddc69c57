/* Stand-in for the IM protocol codec's field tag: base type (6 int, 7 long, 9 struct, 64 string, 80 vector) and, for a vector, its element type. */
package com.alibaba.mobileim.channel.itf;

public class FieldType {
    public int baseType_;
    public int elemType_;
}
