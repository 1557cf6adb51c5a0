/*
 * Declares the two form-encoded POST calls, which Retrofit resolves against the base URL of
 * whichever instance creates the service. getUpgradeInfo sends the app key, the app id, the
 * current version code and name, a uuid and a channel. It emits the parsed UpgradeInfoResponse
 * through a Flowable. putDownloadFinish posts the uuid, a policy and the app identity to the
 * submit path, and returns a Completable that only signals success or error.
 */
package in.dormeno.libiqingupgrade.net;

import in.dormeno.libiqingupgrade.bean.UpgradeInfoResponse;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpgradeApiService {

    @FormUrlEncoded
    @POST("config/version/check/")
    Flowable<UpgradeInfoResponse> getUpgradeInfo(@Field("app_key") String appKey,
                                            @Field("app_id") int appId,
                                            @Field("versioncode") int versionCode,
                                            @Field("versionname") String versionName,
                                            @Field("uuid") String uuid,
                                            @Field("channel") String channel);

    @FormUrlEncoded
    @POST("config/version/submit/")
    Completable putDownloadFinish(@Field("uuid") String uuid,
                                                @Field("policy") int policy,
                                                @Field("app_key") String appKey,
                                                @Field("app_id") int appId);
}
