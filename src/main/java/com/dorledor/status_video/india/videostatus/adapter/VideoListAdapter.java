/*
 * Binds VideoItem clips to full-size item_home1 rows that show like, download and share counts and
 * the liked state. Every tap on a row or on its buttons, and both like-button callbacks, goes to
 * one OnVideoActionListener. Each call passes the row's position, the item and the view that was
 * touched, so the caller tells actions apart by that view. The list is kept by reference, so the
 * caller must notify the adapter after changing it.
 */
package com.dorledor.status_video.india.videostatus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.util.ActionLogger;
import com.dorledor.status_video.india.videostatus.model.VideoItem;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    private final Activity activity;
    private final ArrayList<VideoItem> videos;
    private final OnVideoActionListener listener;

    /**
     * pos is the position captured when the row was bound; it is not read again at click time.
     */
    public interface OnVideoActionListener {
        void onItemAction(int pos, VideoItem model, View view);
    }

    public VideoListAdapter(Activity activity, ArrayList<VideoItem> videos, OnVideoActionListener listener) {
        this.activity = activity;
        this.videos = videos;
        this.listener = listener;
    }

    /**
     * Creates an ActionLogger from the clip's URL, the fixed values 1 and 2 and the clip's id;
     * creating it is the method's only effect.
     */
    private void shareToWhatsapp(VideoItem videoItem, View anchorView) {
        new ActionLogger(activity, videoItem.videoUrl, 1, 2, videoItem.id);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    // the clip's own id, as setHasStableIds(true) promises
    @Override
    public long getItemId(int position) {
        // position must lie in 0..size-1, or the list lookup throws.
        return videos.get(position).id;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int pos) {
        final VideoItem item = videos.get(pos);
        // Each count is joined to an empty string because setText(int) would treat the number as a
        // string resource id.
        holder.likesCountText.setText(item.getLikeCount() + "");
        holder.downloadCountText.setText(item.getDownloadCount() + "");
        holder.shareCountText.setText(item.getShareCount() + "");

        holder.whatsappDownloadButton.setOnClickListener(v -> shareToWhatsapp(item, v));

        // If setting the like state or binding throws, the exception is ignored and the row keeps
        // the listeners it had before.
        try {
            holder.likeButton.setLiked(item.liked);
            holder.bindListeners(pos, item, listener);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the layout's root params are lost, so MATCH_PARENT is set in both
        // directions and each row fills the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home1, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
        ));
        return new VideoViewHolder(view);
    }
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is looked up once per holder and reused on every rebind.
         */
        ImageView shareButton, downloadButton, likeImage, moreButton, whatsappDownloadButton;
        TextView shareCountText, likesCountText, downloadCountText;
        LikeButton likeButton;
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            shareButton = itemView.findViewById(R.id.share);
            downloadButton = itemView.findViewById(R.id.download);
            likeImage = itemView.findViewById(R.id.like);
            shareCountText = itemView.findViewById(R.id.share_count);
            likesCountText = itemView.findViewById(R.id.likes_count);
            downloadCountText = itemView.findViewById(R.id.download_count);
            moreButton = itemView.findViewById(R.id.more);
            whatsappDownloadButton = itemView.findViewById(R.id.wpDownload);
            likeButton = itemView.findViewById(R.id.like_button);
        }

        /**
         * Runs on every bind and replaces the listeners left by the previous item. Each lambda
         * captures pos and item, so taps report the item bound most recently.
         */
        public void bindListeners(int pos, VideoItem item, OnVideoActionListener listener) {
            itemView.setOnClickListener(v -> listener.onItemAction(pos, item, v));
            likeImage.setOnClickListener(v -> listener.onItemAction(pos, item, v));
            // Callbacks a and b forward in the same way and pass the LikeButton itself as the
            // view.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void a(LikeButton likeButton) {
                    listener.onItemAction(pos, item, likeButton);
                }

                @Override
                public void b(LikeButton likeButton) {
                    listener.onItemAction(pos, item, likeButton);
                }
            });
            downloadButton.setOnClickListener(v -> listener.onItemAction(pos, item, v));
            shareButton.setOnClickListener(v -> listener.onItemAction(pos, item, v));
            moreButton.setOnClickListener(v -> listener.onItemAction(pos, item, v));
            whatsappDownloadButton.setOnClickListener(v -> listener.onItemAction(pos, item, v));
        }
    }
}
