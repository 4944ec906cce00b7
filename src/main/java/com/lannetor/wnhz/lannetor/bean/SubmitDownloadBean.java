/*
 * Bundles what one selected subsection needs for downloading. The chapter id, subsection id and
 * video address are fixed at construction.
 */
package com.lannetor.wnhz.lannetor.bean;

/**
 * 选中下载的小节：章id、小节id、视频地址和下载任务的id
 */
public class SubmitDownloadBean {

    private final String titleId;
    private final String nid;
    private final String videoUrl;
    /**
     * tag is the only mutable field, and it stays 0 until setTag is called.
     */
    private long tag;

    public SubmitDownloadBean(String titleId, String nid, String videoUrl) {
        this.titleId = titleId;
        this.nid = nid;
        this.videoUrl = videoUrl;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getNid() {
        return nid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }
}
