/*
 * Stand-in for Taobao's Ma code scanner (com.taobao.ma), which no registry here serves: the kinds of code.
 * QR is a QR code; MEDICINE is the one-dimensional barcode on medicine packs.
 */
package com.taobao.ma.common.result;

public enum MaType {
    QR, MEDICINE
}
