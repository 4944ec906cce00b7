/*
 * Plays one audio clip at a time through a single MediaPlayer. setAudio resets the player, sets
 * the source and looping, and prepares it asynchronously. The prepared callback then starts,
 * pauses or stops the clip, depending on flags that pause(), stop() and setEnterBackground may
 * have changed while preparing. Those flags are shared between the public methods and the player
 * callbacks. After destory the player is null, so pause, resume, stop and isPause do nothing.
 */
package com.alibaba.ailabs.ar.media;

import android.media.MediaPlayer;

import com.alibaba.ailabs.ar.utils.ArLog;

import java.io.IOException;

public class MediaAudioControl {
    private static final String TAG = "MediaAudioControl";

    private String audioSourceUrl = ""; //音频播放源Url
    private boolean mediaExit = false;  //媒体文件是否退出播放
    private boolean mediaPause = false; //媒体文件是否暂停播放
    /**
     * Set true only in onPrepared. It gates pause, resume and stop so they never call the player
     * before preparation has finished.
     */
    private boolean readyToPlay = false;    //媒体文件预加载状态
    /**
     * Read only when preparation completes, so setting it does not pause a clip that is already
     * playing.
     */
    private boolean enterBackground = false;


    private MediaPlayer mediaPlayer = new MediaPlayer();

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
        }
    }

    public void resume() {
        mediaPause = false;
        if (mediaPlayer != null && readyToPlay && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            audioSourceUrl = "";
            // Makes a preparation still in progress stop the player in onPrepared instead of
            // starting it.
            mediaExit = true;
            // Before preparation ends, only the flags are changed, because onPrepared checks
            // mediaExit itself.
            if (readyToPlay) {
                readyToPlay = false;
                mediaPlayer.stop();
            }

            ArLog.d(TAG, "mediaPlayer stop");
        }
    }

    public void setAudio(final String audioSourceUrl, boolean looping, final CompletionListener completionListener) {
        mediaPause = false;
        mediaExit = false;
        readyToPlay = false;    //媒体文件预加载状态

        ArLog.d(TAG, "real resetMediaPlayer : " + audioSourceUrl);
        this.audioSourceUrl = audioSourceUrl;
        // Returns the player to the idle state, so setDataSource is allowed even when a previous
        // clip is loaded or playing.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(audioSourceUrl);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure nothing is prepared and readyToPlay stays false, so pause and resume have
            // no effect.
            return;
        }
        mediaPlayer.setLooping(looping);

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!mediaExit) {
                    // Starting and then pausing leaves the clip prepared, so a later resume() only
                    // has to call start.
                    mp.start();

                    //暂停播放
                    if (mediaPause || enterBackground) {
                        mp.pause();
                    }
                    readyToPlay = true;
                } else {
                    readyToPlay = false;
                    mp.stop();
                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });

        mediaPlayer.prepareAsync();
    }

    public boolean isPause() {
        // True with no player, before preparation, or whenever the player is not playing; for
        // example, a prepared clip that is paused gives true.
        return (mediaPlayer == null) || !(readyToPlay && mediaPlayer.isPlaying());
    }

    public String getAudioSourceUrl() {
        return audioSourceUrl;
    }

    /*
        设置是否是暂停状态
     */
    public void setEnterBackground(boolean enterBackground) {
        this.enterBackground = enterBackground;
    }

    public interface CompletionListener {
        void onCompletion();
    }
}
