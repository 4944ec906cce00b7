/*
 * Plays video into an OpenGL texture. setShowObjectTexture wraps a texture id in a SurfaceTexture
 * and a Surface. setVideo or resetMediaPlayer then prepares the MediaPlayer asynchronously. When
 * preparation completes, the Surface is attached, playback starts, the duration is recorded,
 * position polling every 300 ms begins, and the loaded listener is told. Arriving frames set
 * surfaceTextureReady, and updateTextureImage latches the newest frame into the texture. Loading
 * start, loading end and errors reach the status handler as messages with what 4, 5 and 6. stop
 * releases the surface objects and clears textureId, so a new texture can be attached.
 */
package com.alibaba.ailabs.ar.media;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.alibaba.ailabs.ar.utils.ArLog;

import java.io.IOException;

public class MediaControl implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "MediaControl";

    private SurfaceTexture surfaceTexture;  //画纹理
    private Surface surface; //画面

    /**
     * Refreshed every 300 ms by runnable while readyToPlay is true.
     */
    private int position = 0;   //视频播放当前播放点
    private int duration = 0;   //视频播放至播放结束点
    private String videoSourceUrl;  //视频播放源Url
    /**
     * 0 means no texture is attached. setShowObjectTexture accepts a new id only while this is 0,
     * and playback starts only if it is non-zero when preparation completes.
     */
    private int textureId = 0;  //画面Id
    private String showObjectId;
    /**
     * Set by onFrameAvailable when the player delivers a frame, and cleared when a new texture is
     * attached.
     */
    private boolean surfaceTextureReady = false; //画面是否已提供
    private boolean readyToPlay = false;    //媒体文件预加载状态
    private boolean mediaPause = false;
    
    private OnMediaLoadedVfxListener vfxListener = null;
    private Handler statusHandler;
    private boolean enterBackground = false;

    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this object.
     */
    private Handler progressHandler = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Ends the polling loop once the player is gone or no longer prepared.
            if (null == mediaPlayer || !readyToPlay) {
                return;
            }
            try {
                position = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reposts itself, which makes the polling repeat until one of the checks above fails
            // or stop removes it.
            progressHandler.postDelayed(runnable, 300);
        }
    };


    public void destory() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ArLog.d(TAG, "destory");
    }

    public void pause() {
        mediaPause = true;
        if (mediaPlayer != null && readyToPlay && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ArLog.d(TAG, "MediaPlayer pause");
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            videoSourceUrl = "";
            // Clearing the id lets setShowObjectTexture attach a texture again.
            textureId = 0;
            if (readyToPlay) {
                readyToPlay = false;
                mediaPlayer.stop();
            }

            if (surface != null) {
                // Detaches the surface from the player before the surface is released.
                // surfaceTexture is released in the same block because both are created together
                // in setShowObjectTexture.
                mediaPlayer.setSurface(null);
                surface.release();
                surface = null;
                surfaceTexture.release();
                surfaceTexture = null;
            }
            // Sends loading end (what 5), so a loading indicator is cleared even when stop happens
            // mid-load.
            onMediaLoadingEnd();
            progressHandler.removeCallbacks(runnable);
            ArLog.d(TAG, "MediaPlayer stop");
        }
    }

    public void resume() {
        mediaPause = false;
        if (mediaPlayer != null && readyToPlay && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public int getDuration() {
        return duration;
    }

    public int getPosition() {
        return position;
    }

    public void setShowObjectTexture(String showObjectId, int textureId) {
        // Ignored while a texture is attached or when the new id is 0; for example, with texture 7
        // attached, a call with 9 has no effect until stop runs.
        if (this.textureId == 0 && textureId != 0) {
            ArLog.d(TAG, "setShowObjectTextureTesting: " + this.textureId + ", " + textureId);
            this.textureId = textureId;
            this.showObjectId = showObjectId;
            surfaceTextureReady = false;
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            surface = new Surface(surfaceTexture);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setVideo(String videoSourceUrl, int volume) {
        resetMediaPlayer(videoSourceUrl, false, volume);
    }

    /**
     * SurfaceTexture.updateTexImage has to run on the thread whose GL context owns the texture.
     */
    public void updateTextureImage() {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }

    public void resetMediaPlayer(String videoSourceUrl, boolean looping, int volume) {
        // Creates a new player after destory has released and nulled the old one.
        if (mediaPlayer == null) {
            readyToPlay = false;
            mediaPlayer = new MediaPlayer();
        }

        mediaPause = false;
        readyToPlay = false;
        this.videoSourceUrl = videoSourceUrl;
        mediaPlayer.reset();
        // Sends loading begin (what 4) before the data source is set.
        onMediaLoadingBegin();
        try {
            mediaPlayer.setDataSource(videoSourceUrl);
        } catch (IOException e) {
            e.printStackTrace();
            onMediaStateError("视频加载失败");
            return;
        }

        mediaPlayer.setLooping(looping);
        // volume only works as a mute switch: 0 silences both channels, and any other value leaves
        // the player's volume as it is.
        if(volume == 0) {
            mediaPlayer.setVolume(0f, 0f);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // If no texture is attached at this point, the player stays prepared but
                // unstarted, readyToPlay stays false, and no loading end is sent.
                if (mp != null && textureId != 0) {
                    mp.setSurface(surface);
                    mp.start();
                    //暂停播放
                    if (mediaPause || enterBackground) {
                        mp.pause();
                    }

                    progressHandler.post(runnable); //视频进度
                    duration = mp.getDuration();

                    onMediaLoadingEnd();    //进度条
                    if(vfxListener != null) {
                        vfxListener.onMediaLoaded(showObjectId, true);
                    }
                    if (textureId == 0) {
                        mp.stop();
                    }
                    readyToPlay = true;
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                String errorMsg = "";

                // A server death is reported in what, while time-out and IO codes are read from
                // extra. For example, what = MEDIA_ERROR_UNKNOWN with extra = MEDIA_ERROR_IO gives
                // the load-failure text, and any other code gives no message.
                switch (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED ? what : extra) {
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        errorMsg = "视频响应超时";
                        break;

                    case MediaPlayer.MEDIA_ERROR_IO:
                        errorMsg = "视频加载失败";
                        break;

                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        errorMsg = "视频加载失败";
                        break;
                }
                if(!errorMsg.equalsIgnoreCase("")) {
                    onMediaStateError(errorMsg);
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener.
                return true;
            }
        });

        mediaPlayer.prepareAsync();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        surfaceTextureReady = true;
    }

    public void onMediaLoadingBegin() {
        if(statusHandler != null) {
            Message loadingBeginMsg = Message.obtain(statusHandler, 4, "哦哦哦");
            statusHandler.sendMessage(loadingBeginMsg);
        }
    }

    public void onMediaLoadingEnd() {
        if(statusHandler != null) {
            Message loadingEndMsg = Message.obtain(statusHandler, 5);
            statusHandler.sendMessage(loadingEndMsg);
        }
    }

    public void onMediaStateError(String errorMessage) {
        if(statusHandler != null) {
            Message errorMsg = Message.obtain(statusHandler, 6, errorMessage);
            statusHandler.sendMessage(errorMsg);
        }
    }

    public boolean isSurfaceTextureReady() {
        return surfaceTextureReady;
    }

    /*
        设置视频加载成功的监听器
     */
    public void setOnMediaLoadedVfxListner(OnMediaLoadedVfxListener vfxListener) {
        this.vfxListener = vfxListener;
    }

    public boolean isPause() {
        // True with no player, before preparation, or when not playing.
        return (mediaPlayer == null) || !(readyToPlay && mediaPlayer.isPlaying());
    }

    /*
        设置消息管理器
     */
    public void initStatusHandler(Handler handler) {
        // Only the first handler is kept; later calls are ignored.
        if(this.statusHandler == null) {
            this.statusHandler = handler;
        }
    }

    public void setEnterBackground(boolean enterBackground) {
        // Checked only when preparation completes.
        this.enterBackground = enterBackground;
    }

    public interface OnMediaLoadedVfxListener {
        void onMediaLoaded(String objectId, boolean success);
    }
}
