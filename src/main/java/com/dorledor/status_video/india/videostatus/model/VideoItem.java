/*
 * Serializable video record, so it can travel in Intent extras or Bundles. It mixes public fields
 * for id, title, URL and likes with private counts behind getters and setters. getPlaybackUrl
 * returns videoUrl and getLikeCount returns likes, so the public field and its accessor read the
 * same value.
 */
package com.dorledor.status_video.india.videostatus.model;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public int id;
    public String title;
    public String videoUrl;
    public boolean liked;
    public int likes;
    private String thumbnail;
    private int downloads;
    private int shares;

    public String getPlaybackUrl() {
        return videoUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getLikeCount() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getDownloadCount() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public int getShareCount() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }
}
