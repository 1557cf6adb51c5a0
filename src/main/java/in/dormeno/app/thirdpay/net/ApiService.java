package in.dormeno.app.thirdpay.net;

import io.reactivex.e_2;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

  @GET("{dormeno_id}/get_channel_app_id/") e_2<Object> getPayAppId(
      @Path("dormeno_id") int dormenoId, @Query("channel") String channel);
}
