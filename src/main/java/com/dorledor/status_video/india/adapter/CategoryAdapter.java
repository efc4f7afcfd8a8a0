/*
 * Lists categories, each with a title, an optional image and a selection indicator that appears
 * only on the row at selectedPosition. A click records the new position and passes it, with the
 * whole list, to the listener set through setListener.
 */
package com.dorledor.status_video.india.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.status_video.R;
import com.dorledor.status_video.india.model.Category;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Must be set through setListener before any row is clicked, because selectCategory calls it
     * without a null check.
     */
    OnCategoryClickListener listener;
    ArrayList<Category> categories;
    public int selectedPosition = 0;

    public interface OnCategoryClickListener {
        void onCategoryClick(int position, ArrayList<Category> arrayList);
    }

    /**
     * Does not notify the adapter itself, so the indicator moves only once the rows are rebound.
     */
    private void selectCategory(int position, View view) {
        this.selectedPosition = position;
        this.listener.onCategoryClick(position, this.categories);
    }

    public CategoryAdapter(Context context, ArrayList<Category> arrayList) {
        this.categories = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, final int position) {
        Category category = this.categories.get(position);
        categoryViewHolder.title.setText(category.getName());
        // An empty image path falls back to the gradient drawable. Cancelling Picasso first stops
        // an earlier load for a recycled view from replacing it.
        if (!TextUtils.isEmpty(category.getImage())) {
            RequestCreator request = com.squareup.picasso.Picasso.get().load(category.getImage());
            // Images are resized to 137 by 90 pixels before being shown.
            request.resize(137, 90);
            request.placeholder(R.drawable.cat_bg_gradient);
            request.into(categoryViewHolder.image);
        } else {
            com.squareup.picasso.Picasso.get().cancelRequest(categoryViewHolder.image);
            categoryViewHolder.image.setImageResource(R.drawable.cat_bg_gradient);
        }
        // Every bind sets the indicator one way or the other, because a recycled row may still
        // show it from a previous position.
        if (this.selectedPosition == position) {
            categoryViewHolder.indicator.setVisibility(View.VISIBLE);
        } else {
            categoryViewHolder.indicator.setVisibility(View.GONE);
        }
        // The listener captures the bind-time position.
        categoryViewHolder.itemView.setOnClickListener(view -> selectCategory(position, view));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false));
    }

    public void setListener(OnCategoryClickListener onCategoryClickListener) {
        this.listener = onCategoryClickListener;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final View indicator;
        private final TextView title;

        public CategoryViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.cat_img);
            this.title = view.findViewById(R.id.cat_title);
            this.indicator = view.findViewById(R.id.view);
        }
    }
}
