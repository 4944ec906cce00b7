/*
 * Stand-in for the Taobao downloader (com.taobao.downloader), which no registry here serves: one download, of url
 * to cachePath/name, checked against md5 when one is given.
 */
package com.taobao.downloader.api;

import com.taobao.downloader.inner.ILoaderListener;

public class Request {

    public String url;
    public String name;
    public String cachePath;
    public String md5;
    public String bizId;
    public ILoaderListener listener;
}
