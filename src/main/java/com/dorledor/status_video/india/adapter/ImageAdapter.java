package com.dorledor.status_video.india.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.b;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.activity.VideoEditorActivity;

import java.io.File;

public class ImageAdapter extends RecyclerView.f_2<ImageAdapter.ImageViewHolder> {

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
    public int c() {
        return this.count;
    }

    @Override
    public void j(ImageViewHolder imageViewHolder, final int position) {
        b.u(this.context).p(new File(this.paths[position])).z0(imageViewHolder.image);
        imageViewHolder.image.setOnClickListener(view -> selectImage(position, view));
    }

    @Override
    public ImageViewHolder l(ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_img_list_, viewGroup, false));
    }

    public static class ImageViewHolder extends RecyclerView.c0 {
        ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.gallery);
        }
    }
}
