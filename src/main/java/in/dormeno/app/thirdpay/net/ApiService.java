/*
 * Retrofit endpoint fetching a channel's app id, returning the untyped body as a Flowable.
 */
package in.dormeno.app.thirdpay.net;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

  @GET("{dormeno_id}/get_channel_app_id/") Flowable<Object> getPayAppId(
      @Path("dormeno_id") int dormenoId, @Query("channel") String channel);
}
