/*
 * Shows picture files in a RecyclerView and reports taps back to the editor screen by position.
 * Each bound row loads the file at the same index of paths through Glide. A tap passes that index
 * to the listener given to the constructor.
 */
package com.dorledor.status_video.india.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.activity.VideoEditorActivity;

import java.io.File;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    String[] paths;
    int count = 0;
    Context context;
    VideoEditorActivity.OnImageClickListener listener;

    public ImageAdapter(Context context, int count, String[] paths, VideoEditorActivity.OnImageClickListener onImageClickListener) {
        this.context = context;
        this.count = count;
        this.paths = paths;
        this.listener = onImageClickListener;
    }

    private void selectImage(int position, View view) {
        this.listener.onImageClick(position);
    }

    @Override
    public int getItemCount() {
        // The row count is the count given to the constructor, not paths.length, so count must not
        // exceed the array length. For example, a count of 3 with two paths throws when position 2
        // is bound.
        return this.count;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, final int position) {
        File file = new File(this.paths[position]);
        // keyed by the file's time as well, so that a replaced picture is loaded again
        Glide.with(this.context).load(file).signature(new ObjectKey(file.lastModified())).into(imageViewHolder.image);
        // The lambda captures this bind's position, and a reused holder gets a new listener on
        // each bind, so taps report the current row.
        imageViewHolder.image.setOnClickListener(view -> selectImage(position, view));
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_img_list_, viewGroup, false));
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            // The inflated row layout must hold an ImageView with the id gallery for Glide to draw
            // into.
            this.image = view.findViewById(R.id.gallery);
        }
    }
}
