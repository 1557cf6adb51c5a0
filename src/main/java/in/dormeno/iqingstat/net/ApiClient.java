/*
 * Builds two Retrofit clients for the statistics backend, a main one and a gate one. Both share
 * one OkHttp client, one Gson instance and the RxJava2 call adapter. Everything is built in the
 * static initializer, so each base address is read once, the first time the class is used, and
 * later preference changes are not picked up in the same process. The two getters each create an
 * ApiService on first use and cache it. StatisticsManager picks the gate service in debug mode and
 * the main one otherwise.
 */
package in.dormeno.iqingstat.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import in.dormeno.DormeNoAppLike;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    private static final Retrofit retrofit;
    private static final Retrofit gateRetrofit;
    private static final OkHttpClient okHttpClient;
    private static ApiService apiService;
    private static ApiService gateService;
    private static Gson gson;

    static {
        // Every request on both clients passes through HeaderInterceptor, so both services send
        // the same device headers; OkHttp itself retries failed connections.
        okHttpClient =
                new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .addInterceptor(new HeaderInterceptor())
                        .build();

        GsonBuilder builder = new GsonBuilder();
        // Dates are written with a literal Z suffix, but the pattern sets no time zone, so the
        // formatter uses the device's default zone.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        gson = builder.create();
        // Main client; its address comes from the "stat" preference key, or the built-in default
        // when the key is absent.
        retrofit =
                new Retrofit.Builder()
                        .baseUrl(getBaseUrl("stat", "https://api.stats.example/"))
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(
                                RxJava2CallAdapterFactory.create())
                        .client(okHttpClient)
                        .build();
        // Gate client with the same converter, adapter and HTTP client; its address comes from the
        // "stat_gate" key instead.
        gateRetrofit =
                new Retrofit.Builder()
                        .baseUrl(getBaseUrl("stat_gate", "https://api-gate.stats.example/"))
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(
                                RxJava2CallAdapterFactory.create())
                        .client(okHttpClient)
                        .build();
    }

    /**
     * Like model.prefs.ApiUrls, a key in the private "api" preferences overrides each server
     * address; it is read once, when this class loads.
     */
    private static String getBaseUrl(String key, String defaultUrl) {
        Context context = DormeNoAppLike.getInstance();
        // If the application instance is not available when the class loads, the default address
        // is used for the rest of the process.
        if (context == null) {
            return defaultUrl;
        }
        return context.getSharedPreferences("api", Context.MODE_PRIVATE).getString(key, defaultUrl);
    }

    public static ApiService getGateService() {
        // Created on first call and reused afterwards; Retrofit builds the implementation from
        // ApiService's annotations.
        if (gateService == null) {
            gateService = gateRetrofit.create(ApiService.class);
        }
        return gateService;
    }

    public static ApiService getApiService() {
        // Same lazy caching as the gate service, but on the main client.
        if (apiService == null) {
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

}
