package com.dorledor.status_video.india.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.h_2;
import androidx.fragment.app.l;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.fragment.SavedFragment;
import com.dorledor.status_video.india.fragment.StatusFragment;
import com.dorledor.status_video.india.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WhatsappActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ImageView backButton;
    private ViewPager viewPager;

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.imBack);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void setupTabs() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.w(0).p(R.drawable.ic_sd_status);
        tabLayout.w(1).p(R.drawable.ic_sd_saved);

        backButton.setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void setupViewPager(ViewPager viewPager) {
        // behavior 1: only the visible fragment is resumed
        TabPagerAdapter adapter = new TabPagerAdapter(D(), 1);

        adapter.addFragment(new StatusFragment(), "Status");
        adapter.addFragment(new SavedFragment(), "Saved");

        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whatsapp);

        bindViews();

        AppUtils.initAds(this);
        AppUtils.loadBannerAd(this);
        AppUtils.ensureStatusDir();

        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    static class TabPagerAdapter extends l {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(h_2 fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int d() {
            return fragments.size();
        }

        @Override
        public Fragment t(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence f(int position) {
            return titles.get(position);
        }
    }

}
