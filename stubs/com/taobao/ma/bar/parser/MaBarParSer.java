/*
 * Stand-in for the outside scan SDK's bar code parser: reads retail bar codes (EAN/UPC, Code 128,
 * Code 39). A Code 128 of 20 digits is a medicine supervision code, any other a product code.
 */
package com.taobao.ma.bar.parser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taobao.ma.common.parser.MaParSer;
import com.taobao.ma.common.result.MaType;

import java.util.Arrays;
import java.util.List;

public class MaBarParSer extends MaParSer {
    @Override
    public List<BarcodeFormat> formats() {
        return Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39);
    }

    @Override
    public MaType type(Result result) {
        boolean medicine = result.getBarcodeFormat() == BarcodeFormat.CODE_128 && result.getText().matches("\\d{20}");
        return medicine ? MaType.MEDICINE : MaType.PRODUCT;
    }
}
