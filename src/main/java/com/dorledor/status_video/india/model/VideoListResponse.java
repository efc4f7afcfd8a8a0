/*
 * Holds a VideoItem list; the getter returns it as held, or null when it is unset.
 */
package com.dorledor.status_video.india.model;

import java.util.ArrayList;

public class VideoListResponse {
    private ArrayList<VideoItem> videos;

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }
}
