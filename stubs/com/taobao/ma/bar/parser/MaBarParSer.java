/*
 * Stand-in for Taobao's Ma code scanner (com.taobao.ma), which no registry here serves: one-dimensional
 * (medicine pack) barcodes through ZXing.
 */
package com.taobao.ma.bar.parser;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.common.result.MaType;

public class MaBarParSer implements MaAnalyzeAPI.ResultParser {

    @Override
    public MaType type() {
        return MaType.MEDICINE;
    }

    @Override
    public String decode(BinaryBitmap bitmap) {
        try {
            return new MultiFormatOneDReader(null).decode(bitmap).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
