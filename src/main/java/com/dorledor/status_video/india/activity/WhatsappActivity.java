/*
 * Shows two tabs in a ViewPager, StatusFragment titled Status and FileListFragment titled Saved,
 * after initialising ads and calling AppUtils.ensureStatusDir. TabPagerAdapter supplies the
 * fragments and titles, and the tab icons are set once setupWithViewPager has created the tabs
 * from it.
 */
package com.dorledor.status_video.india.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.fragment.FileListFragment;
import com.dorledor.status_video.india.fragment.StatusFragment;
import com.dorledor.status_video.india.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WhatsappActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ImageView backButton;
    private ViewPager viewPager;

    private void bindViews() {
        backButton = findViewById(R.id.imBack);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * setupWithViewPager creates the tabs from the adapter, so it must follow setupViewPager;
     * getTabAt(0) and getTabAt(1) depend on exactly two fragments having been added.
     */
    private void setupTabs() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setIcon(R.drawable.ic_sd_status);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_sd_saved);

        backButton.setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; an offscreen
     * limit of 1 keeps the neighbouring page alive, which with two pages keeps both created.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        adapter.addFragment(new StatusFragment(), "Status");
        adapter.addFragment(new FileListFragment(), "Saved");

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
        // Runs before setupTabs, so the directory call completes before the fragments are
        // attached.
        AppUtils.ensureStatusDir();

        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * fragments and titles are parallel lists kept aligned by addFragment, so a single position
     * indexes both.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
