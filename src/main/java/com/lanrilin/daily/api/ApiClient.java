/*
 * Lazily builds one shared Retrofit instance with 60-second connect, read and write timeouts and a
 * Gson converter. The base URL comes from the native API URL on the first call, so PNEApp must be
 * created first.
 */
package com.lanrilin.daily.api;

import okhttp3.OkHttpClient;

import com.lanrilin.daily.PNEApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).build();
            retrofit = new Retrofit.Builder().baseUrl(PNEApp.getApiUrl()).client(client).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }
}
