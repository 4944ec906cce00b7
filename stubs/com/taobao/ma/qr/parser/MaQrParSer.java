/*
 * Stand-in for Taobao's Ma code scanner (com.taobao.ma), which no registry here serves: QR codes through ZXing.
 */
package com.taobao.ma.qr.parser;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.qrcode.QRCodeReader;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.common.result.MaType;

public class MaQrParSer implements MaAnalyzeAPI.ResultParser {

    @Override
    public MaType type() {
        return MaType.QR;
    }

    @Override
    public String decode(BinaryBitmap bitmap) {
        try {
            return new QRCodeReader().decode(bitmap).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
