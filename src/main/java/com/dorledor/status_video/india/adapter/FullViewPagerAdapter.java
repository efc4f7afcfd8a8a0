/*
 * Pages through a list of files full screen, loading each into an image with Glide. Video files
 * also get a play button that opens them in an external player. Pages are inflated on demand in
 * instantiateItem, and the inflated view itself is the page key that isViewFromObject compares
 * against.
 */
package com.dorledor.status_video.india.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.activity.FullViewActivity;

import java.io.File;
import java.util.ArrayList;

public class FullViewPagerAdapter extends PagerAdapter {

    private final ArrayList<File> files;
    private final Context context;
    private final LayoutInflater inflater;

    public FullViewPagerAdapter(Context context, ArrayList<File> arrayList, FullViewActivity fullViewActivity) {
        this.context = context;
        this.files = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    private void playVideo(int position, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(this.files.get(position)), "video/*");
        this.context.startActivity(intent);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // changes to the list show up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        View inflate = this.inflater.inflate(R.layout.item_image_status_view, viewGroup, false);
        ImageView imageView = inflate.findViewById(R.id.im_fullViewImage);
        ImageView playButton = inflate.findViewById(R.id.im_vpPlay);
        Glide.with(this.context).load(this.files.get(position).getPath()).into(imageView);
        viewGroup.addView(inflate, 0);
        // The check is case-sensitive, so a name ending in ".MP4" gets no play button.
        if (this.files.get(position).getAbsolutePath().endsWith(".mp4")) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
        playButton.setOnClickListener(view -> playVideo(position, view));
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view.equals(obj);
    }

    /**
     * No pager state is saved or restored, so the pages are rebuilt from the list after
     * recreation.
     */
    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
