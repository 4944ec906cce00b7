/*
 * Mutable event that names the subsection to switch to: its video address, its collected state and
 * its list position. Unset fields stay null, false and 0, so a position of 0 looks the same as an
 * unset one.
 */
package com.lannetor.wnhz.lannetor.bean;

/**
 * 切换播放的小节
 */
public class UpdateSmallSelectionPlay {

    private String videoUrl;
    private boolean collected;
    private int position;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
