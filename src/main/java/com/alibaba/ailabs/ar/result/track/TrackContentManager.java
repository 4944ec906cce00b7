/*
 * Downloads and caches each target's config JSON and the images and model files its show objects
 * need. It uses concurrent maps because download callbacks write while the render side reads.
 * updateConfigTask fetches a config once, parses it with readConfig and dispatches the state
 * machine's download-finish event, after which getTargetConfig serves it. updateShowObjects starts
 * downloads for a scene's bitmaps and model files; getBitmap and getModelPath return null until
 * those arrive. handleRescan drops scene content only, while clear also drops configs.
 */
package com.alibaba.ailabs.ar.result.track;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.ailabs.ar.core.ArStateMachine;
import com.alibaba.ailabs.ar.download.DownloaderManager;
import com.alibaba.ailabs.ar.request.TopCommonHelper;
import com.alibaba.ailabs.ar.scene.ShowObject;
import com.alibaba.ailabs.ar.target.TargetObject;
import com.alibaba.ailabs.ar.utils.ArLog;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 识别目标的内容：目标的配置文件和展示对象的图片、模型。下载线程写入，GL线程读取。
 */
public class TrackContentManager {

    private static final String TAG = "TrackContentManager";

    private final Map<String, TargetObject> configs = new ConcurrentHashMap<>();
    private final Map<String, Boolean> configLoading = new ConcurrentHashMap<>();
    private final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();
    private final Map<String, String> modelPaths = new ConcurrentHashMap<>();

    /**
     * @param tempPath 渲染的缓存目录；内容文件由DownloaderManager下载到它自己的缓存目录
     */
    public TrackContentManager(String tempPath) {
    }

    /** 目标配置文件的地址：当前环境网关下的目标配置 */
    private static String configUrl(String targetName) {
        // Strips the REST path from the current gateway and appends the target path, so the config
        // host follows the chosen environment. For example, target "cup" becomes the gateway root
        // plus /ar/target/cup.json.
        return TopCommonHelper.getInstance().getGateway().replace("/router/rest", "") + "/ar/target/" + targetName + ".json";
    }

    /**
     * 下载目标的配置；已经有了或下载完成时分发"download_finish"
     */
    public void updateConfigTask(final String targetName, int type) {
        // A cached config finishes at once, so callers get the finish event without a new
        // download.
        if (configs.containsKey(targetName)) {
            ArStateMachine.getInstance().dispatch(ArStateMachine.EVENT_DOWNLOAD_FINISH);
            return;
        }
        // put returns the previous value, so a non-null result means a download for this name is
        // already in flight and this call stops. Both the completion and error callbacks remove
        // the flag.
        if (configLoading.put(targetName, true) != null) {
            return;
        }
        DownloaderManager.getInstance().startDownload(configUrl(targetName), new Listener() {
            @Override
            public void onCompleted(boolean success, long size, String bizId, String path) {
                configLoading.remove(targetName);
                // A failed download or an unparsable file stores nothing and sends no finish
                // event. Because the loading flag is already gone, a later call retries.
                TargetObject target = success ? readConfig(path) : null;
                if (target != null) {
                    configs.put(targetName, target);
                    ArStateMachine.getInstance().dispatch(ArStateMachine.EVENT_DOWNLOAD_FINISH);
                }
            }

            @Override
            public void onError(int code, String error) {
                configLoading.remove(targetName);
            }
        });
    }

    private TargetObject readConfig(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The buffer is sized to the file length. The loop repeats because read may return
            // fewer bytes than asked, and it stops early at end of stream, so only the bytes
            // actually read are decoded.
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new TargetObject(new JSONObject(new String(bytes, 0, read, "UTF-8")));
        } catch (Exception e) {
            ArLog.e(TAG, "readConfig: " + path, e);
            return null;
        }
    }

    public TargetObject getTargetConfig(String targetName) {
        return configs.get(targetName);
    }

    /**
     * 取回场景里的图片和模型：图片解码后保存，模型（.bin）按对象id下载，进度由下载回调显示
     */
    public void updateShowObjects(String targetName, Map<String, ShowObject> showObjects) {
        if (showObjects == null) {
            return;
        }
        // Types 0, 3 and 4 are decoded as bitmaps keyed by object id. Type 5 is downloaded as a
        // file, and every other type fetches nothing here.
        for (final ShowObject showObject : showObjects.values()) {
            final String id = showObject.getShowObjectID();
            switch (showObject.type) {
                case 0:
                case 3:
                case 4:
                    // Only finished bitmaps are checked, so each call made before a download
                    // completes starts another download for the same id.
                    if (!bitmaps.containsKey(id)) {
                        DownloaderManager.getInstance().startDownload(showObject.sourceUrl, new Listener() {
                            @Override
                            public void onCompleted(boolean success, long size, String bizId, String path) {
                                // decodeFile gives null for data it cannot decode, so nothing is
                                // stored and getBitmap keeps returning null.
                                Bitmap bitmap = success ? BitmapFactory.decodeFile(path) : null;
                                if (bitmap != null) {
                                    bitmaps.put(id, bitmap);
                                }
                            }
                        });
                    }
                    break;
                case 5:
                    if (!modelPaths.containsKey(id)) {
                        DownloaderManager.getInstance().startDownload(id, showObject.sourceUrl, new Listener() {
                            @Override
                            public void onCompleted(boolean success, long size, String bizId, String path) {
                                if (success) {
                                    // The path is stored under the bizId the callback reports, so
                                    // getModelPath(id) finds it only if that matches the id passed
                                    // to startDownload.
                                    modelPaths.put(bizId, path);
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public Bitmap getBitmap(String showObjectId) {
        return bitmaps.get(showObjectId);
    }

    public String getModelPath(String showObjectId) {
        return modelPaths.get(showObjectId);
    }

    /** 重新扫描：丢掉展示对象的内容，保留已下载的配置 */
    public void handleRescan() {
        bitmaps.clear();
        modelPaths.clear();
    }

    /**
     * Also forgets configs and in-flight flags. A download callback still running afterwards can
     * put its entry back.
     */
    public void clear() {
        handleRescan();
        configs.clear();
        configLoading.clear();
    }

    /** 只关心完成和出错的下载回调 */
    private abstract static class Listener implements DownloaderManager.DownloadListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long offset, long size) {
        }

        @Override
        public void onPaused(boolean byUser) {
        }

        @Override
        public void onCanceled() {
        }

        @Override
        public void onError(int code, String error) {
        }
    }
}
