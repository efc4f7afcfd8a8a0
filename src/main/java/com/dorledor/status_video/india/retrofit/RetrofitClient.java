/*
 * Builds ApiServices implementations against the address from apiUrl. createService builds a new
 * client with 60-second read and connect timeouts on every call and replaces the shared retrofit
 * field. getStatusService builds its instance once, against the status/ subpath with OkHttp's
 * default timeouts, and reuses it.
 */
package com.dorledor.status_video.india.retrofit;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public  static  Retrofit retrofit = null;
    public static ApiServices statusService;

    // the web API's address: the system property api.url, else the app's server
    public static String apiUrl() {
        return System.getProperty("api.url", "https://videoapi.example/apps/makerv2/");
    }


    public static ApiServices createService(){

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        // Each call returns a fresh implementation, so callers must keep their own reference.
        return retrofit.create(ApiServices.class);
    }


    public static ApiServices getStatusService(){
        if (statusService == null){
            statusService = new Retrofit.Builder()
                    .baseUrl(apiUrl() + "status/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiServices.class);

        }

        return statusService;
    }

}
