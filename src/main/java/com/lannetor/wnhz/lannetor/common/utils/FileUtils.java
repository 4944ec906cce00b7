package com.lannetor.wnhz.lannetor.common.utils;

import android.os.Environment;

/**
 * 文件目录
 */
public class FileUtils {

    /** 下载目录的名字 */
    private static final String CATALOGUE = "lannetor";

    /**
     * 创建下载目录（外部存储根目录下），返回它的名字
     */
    public static String createFileCatalogue() {
        Environment.getExternalStoragePublicDirectory(CATALOGUE).mkdirs();
        return CATALOGUE;
    }
}
