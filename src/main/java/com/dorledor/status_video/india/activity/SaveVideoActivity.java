/*
 * Plays the video whose path or URL arrives in the intent extra videourl, starting playback as
 * soon as the activity is created.
 */
package com.dorledor.status_video.india.activity;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorledor.status_video.R;

public class SaveVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(getIntent().getStringExtra("videourl"));
        videoView.start();
    }
}
