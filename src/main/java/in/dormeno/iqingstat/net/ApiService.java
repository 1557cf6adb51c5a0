/*
 * Retrofit endpoints: one fetches the behavior config, and the other sends a JSON log batch as a
 * query parameter to a full URL.
 */
package in.dormeno.iqingstat.net;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import in.dormeno.iqingstat.bean.StatConfig;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    @GET("config/behavior_config/")
    Flowable<StatConfig> getStatConfig();

    @GET
    Completable postDormeNoLog(@Url String path, @Query("json") String json);
}
