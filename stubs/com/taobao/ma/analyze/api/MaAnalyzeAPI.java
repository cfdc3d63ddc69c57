/*
 * Stand-in for the outside scan SDK's decoder, on ZXing: a camera frame (NV21: its luminance plane)
 * is read, in the given region or whole, for the symbologies of the registered parsers whose kinds
 * are asked for; the first code found is answered with its kind, else null.
 */
package com.taobao.ma.analyze.api;

import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ReaderException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.ma.common.parser.MaParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MaAnalyzeAPI {
    private static final Map<Class<?>, MaParSer> sParsers = new LinkedHashMap<Class<?>, MaParSer>();

    /** A parser of a class already registered replaces it. */
    public static synchronized void registerResultParser(MaParSer parser) {
        sParsers.put(parser.getClass(), parser);
    }

    public static MaResult decode(YuvImage image, Rect region, MaType... types) {
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        MaParSer[] parsers;
        synchronized (MaAnalyzeAPI.class) {
            parsers = sParsers.values().toArray(new MaParSer[0]);
        }
        for (MaParSer p : parsers) {
            formats.addAll(p.formats());
        }
        if (formats.isEmpty()) {
            return null;
        }
        Rect r = region != null ? region : new Rect(0, 0, image.getWidth(), image.getHeight());
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getYuvData(), image.getWidth(),
                image.getHeight(), r.left, r.top, r.width(), r.height(), false);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            return null;
        }
        for (MaParSer p : parsers) {
            if (p.formats().contains(result.getBarcodeFormat())) {
                MaType type = p.type(result);
                return types.length == 0 || Arrays.asList(types).contains(type) ? new MaResult(type, result.getText()) : null;
            }
        }
        return null;
    }
}
