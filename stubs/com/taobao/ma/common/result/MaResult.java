/*
 * Stand-in for Taobao's Ma code scanner (com.taobao.ma), which no registry here serves: a decoded code.
 */
package com.taobao.ma.common.result;

public class MaResult {

    public final MaType type;
    public final String text;

    public MaResult(MaType type, String text) {
        this.type = type;
        this.text = text;
    }
}
