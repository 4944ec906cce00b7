/*
 * Creates the public Movies folder on external storage if needed, then returns the directory name
 * rather than a full path.
 */
package com.lannetor.wnhz.lannetor.common.utils;

import android.os.Environment;

/**
 * 文件目录
 */
public class FileUtils {

    /**
     * 创建视频的下载目录（外部存储的公共视频目录），返回它的名字
     */
    public static String createFileCatalogue() {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).mkdirs();
        return Environment.DIRECTORY_MOVIES;
    }
}
