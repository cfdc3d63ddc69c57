/*
 * Stand-in for the outside scan SDK's result parsers: a parser names the symbologies it reads
 * (ZXing formats) and the kind of code a read result is.
 */
package com.taobao.ma.common.parser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taobao.ma.common.result.MaType;

import java.util.List;

public abstract class MaParSer {
    public abstract List<BarcodeFormat> formats();

    public abstract MaType type(Result result);
}
