/*
 * Shows a list of VideoItem entries in a grid where a null entry is an ad slot. Ad slots use the
 * ad_view layout and are left as inflated. Video cells show a Glide thumbnail, with bg_card as
 * placeholder, and the name. A tap stores the item in the static VideoHolder.selectedVideo and
 * then starts VideoPreviewActivity.
 */
package com.dorledor.status_video.india.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.activity.VideoPreviewActivity;
import com.dorledor.status_video.india.common.VideoHolder;
import com.dorledor.status_video.india.model.VideoItem;

import java.util.ArrayList;

public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.ItemViewHolder> {
    /**
     * getItemViewType returns these values and onCreateViewHolder picks the layout from them, so
     * the two must stay in step.
     */
    private static final int TYPE_AD = 0;
    private static final int TYPE_VIDEO = 1;

    private final Activity activity;
    private ArrayList<VideoItem> items;

    public VideoGridAdapter(Activity activity, ArrayList<VideoItem> templates) {
        this.activity = activity;
        this.items = templates;
    }

    /**
     * Only the reference is swapped; the RecyclerView redraws only after the caller notifies the
     * adapter, and until then it may use counts from the old list.
     */
    public void setItems(ArrayList<VideoItem> templates) {
        this.items = templates;
    }

    private void openPreview(VideoItem item) {
        // The static field is set before startActivity, so it already holds the item when the new
        // activity starts.
        VideoHolder.selectedVideo = item;
        activity.startActivity(new Intent(activity, VideoPreviewActivity.class));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null entries mark ad slots
        return items.get(position) != null ? TYPE_VIDEO : TYPE_AD;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.ad_view : R.layout.item_video_grid;
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final VideoItem item = items.get(position);
        // Ad slots get no data or click handler here; their layout is shown as inflated.
        if (item == null) {
            return;
        }
        Glide.with(activity).load(item.getThumbnail()).placeholder(R.drawable.bg_card).into(holder.thumbnail);
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(view -> openPreview(item));
    }

    /**
     * Holds views for both types; for ad slots these fields are never read.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        public ItemViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.iv_thumbnail);
            this.name = view.findViewById(R.id.tv_name);
        }
    }
}
