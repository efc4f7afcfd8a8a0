/*
 * Lists saved videos by file path, with null entries in the same list standing for ad rows.
 * getItemViewType maps each entry to type 0 (ad) or 1 (video), and onCreateViewHolder inflates
 * ad_view or item_album for it. onBindViewHolder either requests ads or loads the thumbnail and
 * wires the open and delete clicks. An ad row starts a Retrofit call; its AdResponseCallback and
 * AdLoadListener call back into populateUnifiedAd and bindFacebookAd and write the shared
 * unifiedAd and nativeAd fields. Deleting removes the file and the list entry, then rebinds every
 * row.
 */
package com.dorledor.status_video.india.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.BuildConfig;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.VideoController;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.activity.SaveVideoActivity;
import com.dorledor.status_video.india.retrofit.RetrofitClient;
import com.dorledor.status_video.india.util.AppUtils;
import com.dorledor.status_video.india.util.NativeAdRenderer;

import java.io.File;
import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ItemViewHolder> {
    /**
     * Holds the caller's list by reference, and deleteItem removes from it, so the caller sees
     * each deletion.
     */
    private final ArrayList<String> items;

    final Context context;
    /**
     * Package-private so AdResponseCallback can replace it. One field serves every ad row, so only
     * the most recently loaded AdMob ad is referenced.
     */
    UnifiedNativeAd unifiedAd;

    /**
     * Also shared with AdResponseCallback and AdLoadListener, which destroy the previous Facebook
     * ad before storing a new one.
     */
    NativeAd nativeAd;

    public AlbumAdapter(Context context, ArrayList<String> arrayList) {

        this.context = context;
        this.items = arrayList;
    }

    /**
     * Passes the path stored at this position to SaveVideoActivity as the "videourl" extra.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing SaveVideoActivity in the task forward and closes
     * the activities above it.
     */
    private void openVideo(int position, View view) {
        Intent intent = new Intent(this.context, SaveVideoActivity.class);
        intent.putExtra("videourl", this.items.get(position));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.context.startActivity(intent);
    }

    private void confirmDelete(int position, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("Sure to Delete?");
        builder.setCancelable(true);
        // Only Yes deletes; NO, or cancelling the dialog, just closes it.
        builder.setPositiveButton("Yes", (dialogInterface, which) -> deleteItem(dialogInterface, position)).setNegativeButton("NO", (dialogInterface, which) -> dialogInterface.dismiss());
        builder.create();
        builder.show();
    }

    final void bindFacebookAd(ItemViewHolder itemViewHolder, NativeAd nativeAd) {
        NativeAdRenderer.render(context, itemViewHolder.adContainer, nativeAd);
    }

    /**
     * Every bind of an ad row sends a new request, so scrolling an ad row back into view fetches
     * the ad configuration again.
     */
    private void loadAds(final ItemViewHolder itemViewHolder) {
        RetrofitClient.createService().getAdsData("com.facebook.ads").enqueue(new AdResponseCallback(this, itemViewHolder));
    }

    final void populateUnifiedAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Registers each asset view by id inside the passed view, then fills it. The setText and
        // setVisibility calls below need every one of these ids to be present there. A missing
        // body, call to action, rating or advertiser becomes INVISIBLE and keeps its space, while
        // a missing icon, price or store becomes GONE and collapses.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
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
        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.f().a());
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
        if (nativeAd.i() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.i().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd is called only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
        VideoController videoController = nativeAd.k();
        // The callbacks are registered only when videoController.a() is true, and their a()
        // override just calls the super method.
        if (videoController.a()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void a() {
                    super.a();
                }
            });
        }
    }

    private void deleteItem(DialogInterface dialogInterface, int position) {
        try {
            // The bounds check drops an out-of-range position without error. The entry is removed
            // whatever File.delete returns, and notifyDataSetChanged runs even when nothing
            // changed.
            if (this.items.size() > position) {
                new File(this.items.get(position)).delete();
                this.items.remove(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A full refresh is needed because click listeners captured their positions at bind time.
        // Rebinding every row gives them the shifted positions after a removal.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, final int position) {
        int viewType = itemViewHolder.getItemViewType();
        if (viewType == 0) {
            // Ads are requested only when AppUtils.isInstalledFromStore is true or
            // BuildConfig.DEBUG is set; otherwise the ad row stays as inflated.
            if (AppUtils.isInstalledFromStore(context) || BuildConfig.DEBUG) {
                loadAds(itemViewHolder);
            }
        } else if (viewType == 1) {
            Glide.with(this.context).load(this.items.get(position)).placeholder(R.drawable.bg_card).into(itemViewHolder.image);
            // Both listeners capture this bind-time position.
            itemViewHolder.itemView.setOnClickListener(view -> openVideo(position, view));
            itemViewHolder.deleteButton.setOnClickListener(view -> confirmDelete(position, view));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_view, viewGroup, false));
        } else if (viewType != 1) {
            return new ItemViewHolder(null);
        } else {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, viewGroup, false));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null entries mark ad slots
        return this.items.get(position) != null ? 1 : 0;
    }

    /**
     * One holder class serves both layouts. findViewById returns null for any id missing from the
     * inflated layout, so which fields are set depends on the view type, and onBindViewHolder
     * touches only the fields for that type.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout adPlaceholder;
        private final ImageView deleteButton;
        private final ImageView image;
        final NativeAdLayout adContainer;

        public ItemViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.c_myImage);
            this.deleteButton = view.findViewById(R.id.delete);
            this.adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
            this.adContainer = view.findViewById(R.id.fb_native_ad_container);
        }
    }
}
