/*
 * Stand-in for Taobao's Ma code scanner (com.taobao.ma), which no registry here serves: keeps the configuration;
 * decoding itself needs no key here (ZXing does it locally).
 */
package com.taobao.ma.core;

import com.taobao.ma.common.config.MaConfig;

public class Ma {

    private static MaConfig config;

    public static void init(MaConfig maConfig) {
        config = maConfig;
    }
}
