package com.dorledor.status_video.india.data;

import com.dorledor.status_video.india.model.VideoItem;

public class SharedData {

    public static VideoItem model= null;
}
