/*
 * Wraps the DLFactory downloader in a shared singleton. init() registers the Context with the
 * downloader and records a cache directory. Each startDownload() builds a Request that saves the
 * file there under the last segment of its URL. The request's listener forwards every event to the
 * caller's DownloadListener, and in the bizId variant also to a shared UpdateCallback tagged with
 * the URL. The Context and callback are held weakly, so init must be called, with a Context still
 * alive, before any download starts.
 */
package com.alibaba.ailabs.ar.download;

import android.content.Context;
import android.util.Log;

import com.alibaba.ailabs.ar.utils.ScreenUtils;
import com.taobao.downloader.api.DLFactory;
import com.taobao.downloader.api.Request;
import com.taobao.downloader.inner.ILoaderListener;

import java.lang.ref.WeakReference;

/**
 * 下载管理器封装
 */
public class DownloaderManager {
    private final static String TAG = DownloaderManager.class.getSimpleName();
    /**
     * Created lazily by getInstance().
     */
    private static DownloaderManager INSTANCE = null;
    /**
     * Weak, so the manager does not keep a Context alive; startDownload refuses to run once it has
     * been collected.
     */
    private WeakReference<Context> context = null;

    //下载状态的回调
    private WeakReference<UpdateCallback> updateCallback = null;
    /**
     * Directory every request saves into, set by init().
     */
    private String cachePath = null;

    /**
     * synchronized, so threads calling it at the same moment still get one shared instance.
     */
    public synchronized static DownloaderManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DownloaderManager();
        }
        return INSTANCE;
    }

    /**
     * 初始化下载管理器
     *
     * @param context
     */
    public void init(Context context) {
        //初始化下载器
        DLFactory.getInstance().init(context);
        // This overload leaves any callback registered earlier by the other init() in place.
        this.context = new WeakReference<Context>(context);
        this.cachePath = ScreenUtils.getCachePath(context);
    }

    /**
     * 初始化下载管理器
     *
     * @param context
     */
    public void init(Context context, UpdateCallback callback) {
        //初始化下载器
        DLFactory.getInstance().init(context);
        // Held weakly: if the caller keeps no other reference, the callback can be collected and
        // later events skip it.
        this.updateCallback = new WeakReference<UpdateCallback>(callback);
        this.context = new WeakReference<Context>(context);
        this.cachePath = ScreenUtils.getCachePath(context);
    }

    /**
     * 开始下载
     *
     * @param downloadUrl
     * @param listener
     */
    public void startDownload(final String downloadUrl, final DownloadListener listener) {
        // Returns without queueing anything if init() never ran or its Context has been collected.
        if (context == null || context.get() == null) {
            Log.e(TAG, "DownloaderManager.getInstance().init(Context) should be called before startDownload().");
            return;
        }

        Request request = new Request();
        request.url = downloadUrl;
        // Example: a URL ending in /res/model.zip is saved as model.zip in cachePath, so two URLs
        // with the same last segment get the same path.
        request.name = getLastNameFromUrl(downloadUrl);
        request.cachePath = this.cachePath;
        // The listener reads request.bizId and name only when an event fires. This overload never
        // sets bizId, so listeners receive the Request's default value.
        request.listener = new ILoaderListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onProgress(long offset, long size) {
                if (listener != null) {
                    listener.onProgress(offset, size);
                }
            }

            @Override
            public void onCompleted(boolean success, long size) {
                if (listener != null) {
                    listener.onCompleted(success, size, request.bizId, request.cachePath + "/" + request.name);
                }
            }

            @Override
            public void onPaused(boolean byUser) {
                if (listener != null) {
                    listener.onPaused(byUser);
                }
            }

            @Override
            public void onCanceled() {
                if (listener != null) {
                    listener.onCanceled();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (listener != null) {
                    listener.onError(code, error);
                }
            }
        };

        // Queued on the downloader's shared request queue; all of the events above come back from
        // it.
        DLFactory.getInstance().getRequestQueue().add(request);
    }

    /**
     * 开始下载
     *
     * @param downloadUrl
     * @param listener
     * @param md5
     */
    public void startDownload(final String downloadUrl, final DownloadListener listener, String md5) {
        if (context == null || context.get() == null) {
            Log.e(TAG, "DownloaderManager.getInstance().init(Context) should be called before startDownload().");
            return;
        }

        Request request = new Request();
        request.url = downloadUrl;
        request.name = getLastNameFromUrl(downloadUrl);
        request.md5 = md5;
        request.cachePath = this.cachePath;
        request.listener = new ILoaderListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onProgress(long offset, long size) {
                if (listener != null) {
                    listener.onProgress(offset, size);
                }
            }

            @Override
            public void onCompleted(boolean success, long size) {
                if (listener != null) {
                    listener.onCompleted(success, size, request.bizId, request.cachePath + "/" + request.name);
                }
            }

            @Override
            public void onPaused(boolean byUser) {
                if (listener != null) {
                    listener.onPaused(byUser);
                }
            }

            @Override
            public void onCanceled() {
                if (listener != null) {
                    listener.onCanceled();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (listener != null) {
                    listener.onError(code, error);
                }
            }
        };

        DLFactory.getInstance().getRequestQueue().add(request);
    }

    /**
     * 开始下载
     * 包括多个不同的bizId的不同url的更新，每次有一个更新，就会将这个bizId，连同下载进度等回调出去
     *
     * @param bizId
     * @param downloadUrl
     * @param downloadListener
     */
    public void startDownload(final String bizId, final String downloadUrl, final DownloadListener downloadListener) {
        if (context == null || context.get() == null) {
            Log.e(TAG, "DownloaderManager.getInstance().init(Context) should be called before startDownload().");
            return;
        }

        Request request = new Request();
        request.bizId = bizId;
        request.url = downloadUrl;
        request.name = getLastNameFromUrl(downloadUrl);
        request.cachePath = this.cachePath;
        request.listener = new ILoaderListener() {
            @Override
            public void onStart() {
                if (downloadListener != null) {
                    downloadListener.onStart();
                }

                // The weak callback is checked on every event, so one collected mid-download stops
                // getting updates without an error.
                if (updateCallback != null && updateCallback.get() != null) {
                    updateCallback.get().onStart(request.url);
                }
            }

            @Override
            public void onProgress(long offset, long size) {
                if (downloadListener != null) {
                    downloadListener.onProgress(offset, size);
                }

                if (updateCallback != null && updateCallback.get() != null) {
                    updateCallback.get().onProgress(request.url, offset, size);
                }
            }

            @Override
            public void onCompleted(boolean success, long size) {
                if (downloadListener != null) {
                    downloadListener.onCompleted(success, size, request.bizId, request.cachePath + "/" + request.name);
                }

                if (updateCallback != null && updateCallback.get() != null) {
                    // Sends the same path as the listener gets: cachePath, a slash, then the URL's
                    // last segment.
                    updateCallback.get().onCompleted(request.url, success, size, request.bizId, request.cachePath + "/" + request.name);
                }
            }

            @Override
            public void onPaused(boolean byUser) {
                if (downloadListener != null) {
                    downloadListener.onPaused(byUser);
                }

                if (updateCallback != null && updateCallback.get() != null) {
                    updateCallback.get().onPaused(request.url, byUser);
                }
            }

            @Override
            public void onCanceled() {
                if (downloadListener != null) {
                    downloadListener.onCanceled();
                }

                if (updateCallback != null && updateCallback.get() != null) {
                    updateCallback.get().onCanceled(request.url);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (downloadListener != null) {
                    downloadListener.onError(code, error);
                }

                if (updateCallback != null && updateCallback.get() != null) {
                    updateCallback.get().onError(request.url, code, error);
                }
            }
        };

        DLFactory.getInstance().getRequestQueue().add(request);
    }

    /**
     * Events for one request; onCompleted passes the target path whether or not success is true.
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(long offset, long size);

        void onCompleted(boolean success, long size, String bizId, String path);

        void onPaused(boolean byUser);

        void onCanceled();

        void onError(int code, String error);
    }

    /**
     * Same events as DownloadListener with the URL first, so one receiver can follow several
     * downloads.
     */
    public interface UpdateCallback {
        void onStart(String url);

        void onProgress(String url, long offset, long size);

        void onCompleted(String url, boolean success, long size, String bizId, String path);

        void onPaused(String url, boolean byUser);

        void onCanceled(String url);

        void onError(String url, int code, String error);
    }

    public String getLastNameFromUrl(String url) {
        String name = "";
        if (url == null || "".equals(url)) {
            return name;
        }
        String[] subs = url.split("/");
        name = subs[subs.length - 1];
        Log.i(TAG, "getLastNameFromUrl: " + subs.length + ", " + subs[subs.length - 1]);

        return name;
    }
}
