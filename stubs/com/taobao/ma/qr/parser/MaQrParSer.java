/*
 * Stand-in for the outside scan SDK's QR parser: reads QR codes.
 */
package com.taobao.ma.qr.parser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taobao.ma.common.parser.MaParSer;
import com.taobao.ma.common.result.MaType;

import java.util.Collections;
import java.util.List;

public class MaQrParSer extends MaParSer {
    @Override
    public List<BarcodeFormat> formats() {
        return Collections.singletonList(BarcodeFormat.QR_CODE);
    }

    @Override
    public MaType type(Result result) {
        return MaType.QR;
    }
}
