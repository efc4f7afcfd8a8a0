/*
 * Shows a list of files, passed in the intent as a serialized ArrayList under ImageDataFile, in a
 * swipeable pager that opens at the index in the Position extra, or at 0 when that extra is
 * absent.
 */
package com.dorledor.status_video.india.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorledor.status_video.R;
import com.dorledor.status_video.india.adapter.FullViewPagerAdapter;

import java.io.File;
import java.util.ArrayList;

public class FullViewActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);
        // The cast is unchecked, and getSerializableExtra gives null when the intent has no
        // ImageDataFile extra.
        ArrayList<File> files = (ArrayList<File>) getIntent().getSerializableExtra("ImageDataFile");
        ViewPager viewPager = findViewById(R.id.vp_fullView);
        viewPager.setAdapter(new FullViewPagerAdapter(this, files, this));
        viewPager.setCurrentItem(getIntent().getIntExtra("Position", 0));
    }
}
