/*
 * Copies one asset to a file path through an 8 KB buffer and reports success as a boolean.
 */
package com.alibaba.ailabs.ar.utils;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把assets里的文件复制到本地路径
 */
public class AssetCopyUtil {

    private static final String TAG = "AssetCopyUtil";
    private final Context context;

    public AssetCopyUtil(Context context) {
        this.context = context;
    }

    /**
     * @return 是否复制成功；资源不存在时报告并返回false
     */
    public boolean copyFile(String asset, String dest) {
        // try-with-resources closes both streams on every path. An existing dest file is
        // overwritten, and a copy that fails partway leaves a partial file.
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream. The > 0 test also stops the loop on a zero-length
            // read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            ArLog.e(TAG, "copyFile: " + asset + " -> " + dest + " failed", e);
            return false;
        }
    }
}
