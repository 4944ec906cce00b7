/*
 * Stand-in for Taobao's Ma code scanner (com.taobao.ma), which no registry here serves: decoding needs no key or
 * configuration here (ZXing does it locally), so init has nothing to do.
 */
package com.taobao.ma.core;

import com.taobao.ma.common.config.MaConfig;

public class Ma {

    public static void init(MaConfig maConfig) {
    }
}
