/*
 * Stand-in for Taobao's Ma code scanner (com.taobao.ma), which no registry here serves: its configuration.
 */
package com.taobao.ma.common.config;

public class MaConfig {

    public String appkey;
    public String utdid;
    public boolean isDebug;
}
