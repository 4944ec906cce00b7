/*
 * Gets a frame from a video at a URL through MediaMetadataRetriever, turns failures into a null
 * result and releases the retriever on every path.
 */
package com.lannetor.wnhz.lannetor.common.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 取网络视频的第一帧作为缩略图，取不到时为null
     */
    public static Bitmap createVideoThumbnail(String url, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The header-map overload is the one that accepts a network URL. An unreachable or
            // unsupported source throws a RuntimeException, which is caught below.
            retriever.setDataSource(url, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // getFrameAtTime can also return null by itself, so callers must check for null either
            // way.
            return null;
        } finally {
            // release is wrapped so that a failure there cannot replace the bitmap or null already
            // chosen.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
