/*
 * Shows a RecyclerView list of video thumbnails with ad rows placed at positions set by paging
 * values fetched from the server. The constructor requests ad data and stores the first entry's
 * page size and page count in AppUtils, which getItemViewType reads to choose each row's type.
 * Binding an ad row starts a new ad-data request through AdsResponseCallback. On a Google ad
 * failure, AdLoadListener renders a Facebook ad into the row via showNativeAd, and
 * populateNativeAdView fills a Google native ad view. Clicks on video rows go to the registered
 * OnItemClickListener.
 */
package com.dorledor.status_video.india.videostatus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.model.AdData;
import com.dorledor.status_video.india.retrofit.RetrofitClient;
import com.dorledor.status_video.india.util.AppUtils;
import com.dorledor.status_video.india.util.NativeAdRenderer;
import com.dorledor.status_video.india.videostatus.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Must be set through setOnItemClickListener before any video row is clicked, because
     * onItemClick calls it without a null check.
     */
    public OnItemClickListener onItemClickListener;
    List<VideoItem> items;
    Activity activity;
    /**
     * A single Facebook ad shared by every ad row; AdLoadListener destroys the previous one before
     * assigning a new one, so this field holds only the latest.
     */
    NativeAd nativeAd;
    UnifiedNativeAd unifiedNativeAd;

    public VideoAdAdapter(Activity activity, List<VideoItem> items) {
        this.activity = activity;
        this.items = items;
        // The response arrives asynchronously, so rows typed before it arrives use whatever
        // AppUtils.pageSize and pageCount already hold; a failure or an empty list leaves them
        // unchanged.
        RetrofitClient.createService().getAdsData("com.example.status_video").enqueue(new Callback<List<AdData>>() {
            @Override
            public void onResponse(@NonNull Call<List<AdData>> call, @NonNull Response<List<AdData>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    AdData model = response.body().get(0);
                    AppUtils.pageSize =  model.getPageSize();
                    AppUtils.pageCount =  model.getPageCount();
                }
            }

            @Override
            public void onFailure(Call<List<AdData>> call, Throwable t) {

            }
        });
    }

    /**
     * Called by AdLoadListener to draw a Facebook native ad into the row's NativeAdLayout through
     * NativeAdRenderer.
     */
    final void showNativeAd(AdViewHolder holder, NativeAd nativeAd) {
        NativeAdRenderer.render(activity, holder.fbAdContainer, nativeAd);
    }

    /**
     * Each call issues a new network request, so rebinding the same ad row, for example after
     * scrolling back or after updateItems, fetches ad data again.
     */
    private void loadAd(AdViewHolder holder) {
        RetrofitClient.createService().getAdsData("com.example.status_video").enqueue(new AdsResponseCallback(this, holder));
    }

    /**
     * Registers every asset view on the Google ad view first, then fills each one from nativeAd;
     * missing optional assets are hidden with INVISIBLE, which keeps their space, for body, call
     * to action, rating and advertiser, and with GONE, which collapses it, for icon, price and
     * store.
     */
    final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        // Missing optional assets are hidden.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.h() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.h());
        }

        if (nativeAd.j() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.j());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The ad is bound only after every asset view has been registered and filled, so the view
        // is attached with its final content.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        // Lifecycle callbacks are attached only when vc.a() returns true; the overriding a() just
        // delegates to the superclass.
        if (vc.a()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void a() {
                    super.a();
                }
            });
        }
    }

    private void onItemClick( int pos, VideoItem item, View view){
        onItemClickListener.onItemClicked(pos, item, view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Replaces the list reference rather than copying it, and notifyDataSetChanged rebinds every
     * visible row, so each visible ad row issues another loadAd request.
     */
    public void updateItems(ArrayList<VideoItem> itemArray) {
        items = itemArray;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks an ad row when the position modulo pageCount equals pageSize; for example,
        // pageCount 5 and pageSize 4 give ad rows at positions 4, 9 and 14.
        return (position % AppUtils.pageCount == AppUtils.pageSize) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An ad row occupies an index of items, so the video item at that index is never bound.
        if (holder instanceof VideoItemViewHolder) {
            VideoItemViewHolder viewHolder = (VideoItemViewHolder) holder;
            VideoItem item = items.get(position);
            Glide.with(activity).load(item.getThumbnail())
                    .apply(RequestOptions.placeholderOf(R.drawable.bg_card)).into(viewHolder.thumbnail);
            // The lambda captures the bind-time position, which is what the listener receives even
            // if items shift later without a rebind.
            viewHolder.itemView.setOnClickListener(v-> onItemClick(position, item, v));
        } else if (holder instanceof AdViewHolder) {
            loadAd((AdViewHolder) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A viewType of 1, which getItemViewType returns for ad positions, inflates the ad layout;
        // any other value gives a video row.
        if (viewType == 1) {
            final View view2 = LayoutInflater.from(activity).inflate(R.layout.ad_view, parent, false);
            return new AdViewHolder(view2);
        } else {
            final View view2 = LayoutInflater.from(activity).inflate(R.layout.item_video_list, parent, false);
            return new VideoItemViewHolder(view2);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(int pos, VideoItem item, View view);
    }

    /**
     * Holds the thumbnail ImageView that onBindViewHolder loads with Glide, showing bg_card until
     * the image arrives.
     */
    public static class VideoItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;

        public VideoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Holds both ad containers from ad_view; AdLoadListener clears fbAdContainer and fills it
     * through showNativeAd.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout adPlaceholder;
        public final NativeAdLayout fbAdContainer;

        public AdViewHolder(View view) {
            super(view);
            adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
            fbAdContainer = view.findViewById(R.id.fb_native_ad_container);

        }
    }

}
