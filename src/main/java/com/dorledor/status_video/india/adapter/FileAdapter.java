/*
 * Binds a list of files to grid cells: each cell shows a Glide thumbnail, shows a play icon when
 * the name ends in .mp4, and reports taps to the listener with the position and the file. The list
 * is kept by reference, so a change to it reaches the grid only after the adapter is notified.
 */
package com.dorledor.status_video.india.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorledor.status_video.R;

import java.io.File;
import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
    private final Context context;
    private final ArrayList<File> files;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, File file);
    }

    public FileAdapter(Context context, ArrayList<File> files, OnItemClickListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, final int position) {
        final File file = files.get(position);
        // Glide makes a frame for videos
        Glide.with(context).load(file).into(holder.image);
        // The suffix check is case-sensitive, so CLIP.MP4 gets no play icon.
        holder.play.setVisibility(file.getName().endsWith(".mp4") ? View.VISIBLE : View.GONE);
        // The lambda captures the position and file of this bind; a cell reports the values it was
        // last bound with.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position, file));
    }

    /**
     * Caches the two image views of a cell so each bind does not search the view tree again.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView play;

        public FileViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.iv_file);
            this.play = view.findViewById(R.id.iv_play);
        }
    }
}
