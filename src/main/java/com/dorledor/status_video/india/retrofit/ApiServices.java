/*
 * Declares the server's HTTP endpoints as a Retrofit interface, from which RetrofitClient builds
 * working implementations that return a Call to run synchronously or enqueue. The GET methods send
 * their arguments as query-string parameters, while the POST methods send a Gson JsonObject as the
 * request body. Gson turns each response into the declared model or list.
 */
package com.dorledor.status_video.india.retrofit;

import com.google.gson.JsonObject;
import com.dorledor.status_video.india.model.AdData;
import com.dorledor.status_video.india.model.Category;
import com.dorledor.status_video.india.model.CategoryResponse;
import com.dorledor.status_video.india.model.VideoListResponse;
import com.dorledor.status_video.india.videostatus.model.VideoItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServices {

    /**
     * Shares default.php with the next two methods, so only the query parameters, here the search
     * term s, tell the requests apart.
     */
    @GET("default.php")
    Call<List<VideoItem>> getCategoriesVideos(@Query("page") int pageno, @Query("device-id") String deviceID, @Query("type") String type, @Query("s") String searchTerm);

    /**
     * Sends the language as a number, lang, instead of a search term.
     */
    @GET("default.php")
    Call<List<VideoItem>> getVideosList(@Query("page") int pageno, @Query("device-id") String deviceID, @Query("type") String type, @Query("lang") int lanNo);

    @GET("default.php")
    Call<List<Category>> getCategoriesList(@Query("type") String type);

    @GET("getAllAds.php")
    Call<List<AdData>> getAdsData(@Query("app") String appCategory);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getdatacategorywise1.php")
    Call<VideoListResponse> getSearchedVideo(@Body JsonObject jsonObject);

    @Headers({"Accept: application/json", "Content-Type: application/x-www-form-urlencoded"})
    @POST("getallcategory.php")
    Call<CategoryResponse> getAllCategory(@Body JsonObject jsonObject);

    /**
     * Same path, headers and response type as getSearchedVideo; only the body's fields tell the
     * two calls apart.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("getdatacategorywise1.php")
    Call<VideoListResponse> getCatVideo(@Body JsonObject jsonObject);
}
