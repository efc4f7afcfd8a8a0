/*
 * Static slot that passes the chosen VideoItem between screens; it stays null until a grid tap
 * sets it.
 */
package com.dorledor.status_video.india.common;

import com.dorledor.status_video.india.model.VideoItem;

public class VideoHolder {

    public static VideoItem selectedVideo = null;
}
