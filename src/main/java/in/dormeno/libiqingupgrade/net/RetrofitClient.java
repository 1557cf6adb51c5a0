/*
 * Builds one shared OkHttpClient, with 10 s connect, 30 s read/write, retry and HeaderInterceptor,
 * plus one Gson. Both are used by two Retrofit instances, one for the upgrade API and one for the
 * gate. Their base URLs are resolved once in the static initializer through getBaseUrl, so later
 * preference changes take effect only after the process restarts. The two getters create and then
 * cache one UpgradeApiService per Retrofit.
 */
package in.dormeno.libiqingupgrade.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import in.dormeno.libiqingupgrade.a.UpdateConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    private static UpgradeApiService apiService;
    private static UpgradeApiService gateService;

    private static OkHttpClient httpClient;
    private static Retrofit apiRetrofit;
    private static Retrofit gateRetrofit;

    private static Gson gson;

    static {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        builder.addInterceptor(new HeaderInterceptor());

        httpClient = builder.build();

        // The date format applies only to Date-typed fields. UpgradeInfoResponse keeps
        // updated_time as a String.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .create();


        apiRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl("upgrade", "https://api.novel-app.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();

        gateRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl("upgrade_gate", "https://api-gate.novel-app.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();
    }

    /**
     * Like the app's "api" preferences, a key there overrides each server address; it is read
     * once, when this class loads (after UpgradeManager.init has set the context).
     */
    private static String getBaseUrl(String key, String defaultUrl) {
        Context context = UpdateConfig.getInstance().context;
        // With no context set yet, the built-in default address is used.
        if (context == null) {
            return defaultUrl;
        }
        return context.getSharedPreferences("api", Context.MODE_PRIVATE).getString(key, defaultUrl);
    }

    public static UpgradeApiService getGateService(){
        // Created on first call and reused afterwards.
        if (gateService == null){
            gateService = gateRetrofit.create(UpgradeApiService.class);
        }
        return gateService;
    }

    public static UpgradeApiService getApiService(){
        if (apiService == null){
            apiService = apiRetrofit.create(UpgradeApiService.class);
        }
        return apiService;
    }


}
