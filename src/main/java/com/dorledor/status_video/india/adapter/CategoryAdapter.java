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
import com.squareup.picasso.x;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.f_2<CategoryAdapter.CategoryViewHolder> {
    OnCategoryClickListener listener;
    ArrayList<Category> categories;
    public int selectedPosition = 0;

    public interface OnCategoryClickListener {
        void onCategoryClick(int position, ArrayList<Category> arrayList);
    }

    private void selectCategory(int position, View view) {
        this.selectedPosition = position;
        this.listener.onCategoryClick(position, this.categories);
    }

    public CategoryAdapter(Context context, ArrayList<Category> arrayList) {
        this.categories = arrayList;
    }

    @Override
    public int c() {
        return this.categories.size();
    }

    @Override
    public void j(CategoryViewHolder categoryViewHolder, final int position) {
        Category category = this.categories.get(position);
        categoryViewHolder.title.setText(category.getTitle());
        if (!TextUtils.isEmpty(category.getImageUrl())) {
            x request = com.squareup.picasso.t.g().j(category.getImageUrl());
            request.g(137, 90);
            request.f(R.drawable.cat_bg_gradient);
            request.d(categoryViewHolder.image);
        }
        if (this.selectedPosition == position) {
            categoryViewHolder.indicator.setVisibility(0);
        } else {
            categoryViewHolder.indicator.setVisibility(8);
        }
        categoryViewHolder.a.setOnClickListener(view -> selectCategory(position, view));
    }

    @Override
    public CategoryViewHolder l(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false));
    }

    public void setListener(OnCategoryClickListener onCategoryClickListener) {
        this.listener = onCategoryClickListener;
    }

    public static class CategoryViewHolder extends RecyclerView.c0 {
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
