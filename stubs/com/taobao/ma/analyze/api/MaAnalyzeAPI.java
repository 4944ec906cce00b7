/*
 * Stand-in for Taobao's Ma code scanner (com.taobao.ma), which no registry here serves: a small working
 * replacement that decodes an NV21 image with ZXing, through the parsers registered for the asked kinds of code.
 */
package com.taobao.ma.analyze.api;

import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MaAnalyzeAPI {

    /** A decoder for one kind of code. */
    public interface ResultParser {
        MaType type();

        /** The code's text, or null when there is none of this kind. */
        String decode(BinaryBitmap bitmap);
    }

    private static final List<ResultParser> parsers = new CopyOnWriteArrayList<>();

    public static void registerResultParser(ResultParser parser) {
        for (ResultParser registered : parsers) {
            if (registered.type() == parser.type()) {
                return;
            }
        }
        parsers.add(parser);
    }

    public static MaResult decode(YuvImage image, Rect region, MaType... types) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(image.getYuvData(),
                image.getWidth(), image.getHeight(), region.left, region.top, region.width(), region.height(), false)));
        for (MaType type : types) {
            for (ResultParser parser : parsers) {
                if (parser.type() == type) {
                    String text = parser.decode(bitmap);
                    if (text != null) {
                        return new MaResult(type, text);
                    }
                }
            }
        }
        return null;
    }
}
