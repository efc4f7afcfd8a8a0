package com.dorledor.status_video.india.retrofit;

import g.c0;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public  static  Retrofit retrofit = null;
    public static ApiServices statusService;


    public static ApiServices createService(){

        c0.a httpClient = new c0.a();
        httpClient.I(60, TimeUnit.SECONDS);
        httpClient.c(60, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder()
                .baseUrl("https://videoapi.example/apps/makerv2/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.a())
                .build();
        return retrofit.create(ApiServices.class);
    }


    public static ApiServices getStatusService(){
        if (statusService == null){
            statusService = new Retrofit.Builder()
                    .baseUrl("https://videoapi.example/apps/makerv2/status/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiServices.class);

        }

        return statusService;
    }

}
