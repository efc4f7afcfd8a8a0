/*
 * Read-only record of a video's name, thumbnail, video URL and zip URL strings; with no setters,
 * the values arrive only by reflection and otherwise stay null.
 */
package com.dorledor.status_video.india.model;

public class VideoItem {
    private String name;
    private String thumbnail;
    private String videoUrl;
    private String zipUrl;

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }
}
